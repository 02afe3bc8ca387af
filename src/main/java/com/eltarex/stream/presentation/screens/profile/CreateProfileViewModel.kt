/*
 * Supports creating a profile: it passes on a suggested name taken from NavFlags and saves new
 * profiles. Saving tries the repository first and returns its result unchanged. Only when the
 * repository returns null does it build a local profile, add it to the local store and then select
 * it.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.profile.NavFlags
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class CreateProfileViewModel @Inject constructor(
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val profileRepository: ProfileRepository,
    private val navFlags: NavFlags
) : ViewModel() {

    /**
     * Delegates to NavFlags and can return null when no name is available.
     */
    fun consumeSuggestedName(): String? = navFlags.consumeSuggestedProfileName()

    suspend fun saveNewProfile(
        name: String,
        avatarCharacterId: String?,
        preferredGenres: List<String>
    ): UserProfile {
        // Create the profile through the repository first
        val remote = profileRepository.create(
            name = name,
            avatarCharacterId = avatarCharacterId,
            preferredGenres = preferredGenres,
            isKids = avatarCharacterId == "kids"
        )
        // A profile from the repository is returned as is; this method then neither adds it to the
        // local store nor selects it.
        if (remote != null) return remote

        // Repository returned nothing → fall back to a local profile and select it
        val created = UserProfile(
            id = UUID.randomUUID().toString(),
            name = name.trim().take(24),
            avatarCharacterId = avatarCharacterId ?: EltarexProfile.DEFAULT.id,
            preferredGenres = preferredGenres,
            isKids = avatarCharacterId == "kids"
        )
        // The profile is added before its id is selected, so the selected id points to a profile
        // that is already stored.
        profilesStore.add(created)
        selectedStore.setUserProfileId(created.id)
        return created
    }
}
