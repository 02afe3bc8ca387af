package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import com.eltarex.stream.data.profile.AvatarImageStore
import com.eltarex.stream.data.profile.ProfileRepository
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.profile.UserProfilesStore
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

@HiltViewModel
class ProfileSelectionViewModel @Inject constructor(
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore,
    private val repo: ProfileRepository,
    private val avatarImageStore: AvatarImageStore,
    private val dnsPrefs: DnsPreferenceStore,
) : ViewModel() {

    /**
     * Lazily starts collecting on the first subscriber and never stops; the list is empty until
     * then.
     */
    val profiles: StateFlow<List<UserProfile>> = profilesStore.profiles
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    // True while the initial profile sync is running.
    private val _syncing = MutableStateFlow(true)
    val syncing: StateFlow<Boolean> = _syncing

    // ── VPN / DNS toggle ──────────────────────────────────────────────────────────────
    // On whenever the DNS choice is anything other than System DNS. The toggle below
    // flips it and persists the new choice to the DnsPreferenceStore.
    val vpnActive: StateFlow<Boolean> = dnsPrefs.dnsChoiceFlow
        .map { it != DnsChoice.SYSTEM }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    init {
        // Warm the avatar image cache; failures are ignored.
        viewModelScope.launch { runCatching { avatarImageStore.refresh() } }

        // Sync profiles, bounded by a timeout; the loading state ends whatever the outcome.
        viewModelScope.launch {
            runCatching {
                withTimeout(8000) { repo.sync() }
            }
            // Runs after success, failure or the 8000 ms timeout alike, because runCatching also
            // absorbs the timeout exception.
            _syncing.value = false
        }
    }

    fun toggleVpn() {
        viewModelScope.launch {
            // Reads the cached state, not the store: before the first emission the initial true
            // makes this write SYSTEM. Turning on always chooses CLOUDFLARE, whatever non-system
            // choice was set earlier.
            dnsPrefs.setDnsChoice(if (vpnActive.value) DnsChoice.SYSTEM else DnsChoice.CLOUDFLARE)
        }
    }

    fun selectProfile(profile: UserProfile, onDone: () -> Unit) {
        viewModelScope.launch {
            selectedStore.setUserProfileId(profile.id)
            // onDone runs only after the id is persisted, so the next screen reads the new
            // selection.
            onDone()
        }
    }

    fun verifyPin(profile: UserProfile, pin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(repo.verifyPin(profile.id, pin)) }
    }

    fun setPin(profile: UserProfile, pin: String, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(repo.setPin(profile.id, pin)) }
    }

    fun removePin(profile: UserProfile, onResult: (Boolean) -> Unit) {
        viewModelScope.launch { onResult(repo.setPin(profile.id, null)) }
    }

    fun deleteProfile(profile: UserProfile, onDone: () -> Unit) {
        viewModelScope.launch {
            repo.delete(profile.id)
            // Called only after delete returns; if it throws, onDone is skipped.
            onDone()
        }
    }

    /**
     * One-shot migration: if there are no user profiles yet but a legacy selected id
     * matching a known Eltarex profile exists, seed one user profile from it and select it.
     */
    suspend fun migrateLegacyIfNeeded() {
        // Any existing profile skips the migration, so repeated calls never seed a second profile.
        if (profilesStore.get().isNotEmpty()) return
        val legacyId = selectedStore.getRawId() ?: return
        val eltarex = EltarexProfile.byId(legacyId)
        // byId always returns a profile, so only an exact id match counts as a real legacy
        // selection; anything else seeds nothing.
        if (eltarex.id == legacyId) {
            val profile = UserProfile(
                id = UUID.randomUUID().toString(),
                name = eltarex.displayName,
                avatarCharacterId = eltarex.id,
                emptyList(),
                isKids = eltarex.isKids
            )
            // The profile is added before it is selected, so the selected id always names a stored
            // profile.
            profilesStore.add(profile)
            // Select the newly created profile.
            selectedStore.setUserProfileId(profile.id)
        }
    }
}
