/*
 * Keeps the locally stored profile list in step with the server and keeps the selected profile
 * pointing at a stored one. Profiles whose id parses as a Long are treated as server-backed, and
 * any other id marks a profile that exists only locally. Every API call is wrapped in runCatching,
 * so failures come back as null or false instead of exceptions.
 */
package com.eltarex.stream.data.profile

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.ProfileDto
import com.eltarex.stream.data.api.dto.ProfilePinRequest
import com.eltarex.stream.data.api.dto.ProfilePinVerifyRequest
import com.eltarex.stream.data.api.dto.ProfileUpsertRequest
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepository @Inject constructor(
    private val api: EltarexApi,
    private val profilesStore: UserProfilesStore,
    private val selectedStore: SelectedProfileStore
) {
    suspend fun sync() {
        // A failed fetch returns early, leaving both the stored profiles and the selection
        // untouched.
        val remote = runCatching { api.getProfiles() }.getOrNull() ?: return

        if (remote.profiles.isNotEmpty()) {
            // A non-empty server list wins outright, so any local-only profiles are dropped here.
            profilesStore.replaceAll(remote.profiles.map { it.toUserProfile() })
            ensureValidSelection()
            return
        }

        // Push local profiles only (id not numeric) to the server.
        val local = profilesStore.get()
        val localOnly = local.filter { it.id.toLongOrNull() == null }
        if (localOnly.isEmpty()) {
            // Keep server-empty. If local has numeric ids, treat as reset.
            if (local.isNotEmpty()) profilesStore.clear()
            ensureValidSelection()
            return
        }

        val created = buildList {
            for (p in localOnly) {
                // A profile whose creation fails is skipped. If every creation fails, created
                // stays empty and the local store is kept, so a later sync can retry.
                val dto = runCatching {
                    api.createProfile(
                        ProfileUpsertRequest(
                            name = p.name,
                            avatarCharacterId = p.avatarCharacterId,
                            isKids = p.isKids,
                            preferredGenres = p.preferredGenres
                        )
                    )
                }.getOrNull() ?: continue
                add(dto.toUserProfile())
            }
        }

        if (created.isNotEmpty()) {
            // Only the profiles created in this pass are kept, so a local-only profile whose
            // creation failed is lost once any other succeeds.
            profilesStore.replaceAll(created)
        }

        ensureValidSelection()
    }

    suspend fun create(name: String, avatarCharacterId: String?, preferredGenres: List<String>, isKids: Boolean): UserProfile? {
        // Nothing is stored until the server accepts the profile, and the new profile then becomes
        // the selected one.
        val dto = runCatching {
            api.createProfile(
                ProfileUpsertRequest(
                    name = name.trim(),
                    avatarCharacterId = avatarCharacterId ?: EltarexProfile.DEFAULT.id,
                    isKids = isKids,
                    preferredGenres = preferredGenres
                )
            )
        }.getOrNull() ?: return null

        val profile = dto.toUserProfile()
        profilesStore.add(profile)
        selectedStore.setUserProfileId(profile.id)
        return profile
    }

    suspend fun update(profile: UserProfile): Boolean {
        // Local-only profiles cannot be updated and return false without touching the store.
        val id = profile.id.toLongOrNull() ?: return false
        val dto = runCatching {
            api.updateProfile(
                id,
                ProfileUpsertRequest(
                    name = profile.name.trim(),
                    avatarCharacterId = profile.avatarCharacterId,
                    isKids = profile.isKids,
                    preferredGenres = profile.preferredGenres
                )
            )
        }.getOrNull() ?: return false
        // The server's returned version is stored rather than the profile passed in.
        return profilesStore.update(dto.toUserProfile())
    }

    suspend fun delete(id: String): Boolean {
        // Best-effort remote delete (if numeric id)
        val numeric = id.toLongOrNull()
        if (numeric != null) {
            // A remote failure is ignored and the local delete still runs, so a later sync can
            // bring the profile back if the server still has it.
            runCatching { api.deleteProfile(numeric) }
        }
        return profilesStore.delete(id)
    }

    suspend fun setPin(profileId: String, pin: String?): Boolean {
        val id = profileId.toLongOrNull() ?: return false
        val dto = runCatching {
            // A null pin is sent as an empty string.
            api.updateProfilePin(id, ProfilePinRequest(pin = pin.orEmpty()))
        }.getOrNull() ?: return false
        return profilesStore.update(dto.toUserProfile())
    }

    suspend fun verifyPin(profileId: String, pin: String): Boolean {
        val id = profileId.toLongOrNull()
            ?: return profilesStore.get().any { it.id == profileId && !it.hasPin }
        val res = runCatching { api.verifyProfilePin(id, ProfilePinVerifyRequest(pin)) }.getOrNull() ?: return false
        // Only an HTTP success counts, and an unreachable server gives false.
        return res.isSuccessful
    }

    private suspend fun ensureValidSelection() {
        val profiles = profilesStore.get()
        if (profiles.isEmpty()) return

        // Falls back to the first stored profile, so after a replace or clear the selection never
        // points at a missing id while any profile exists. Read and write are one edit, so a pick
        // the user makes meanwhile is not overwritten.
        selectedStore.setUserProfileIdUnlessOneOf(profiles.map { it.id }, profiles.first().id)
    }

    private fun ProfileDto.toUserProfile(): UserProfile =
        UserProfile(
            id = id.toString(),
            name = name,
            avatarCharacterId = avatarCharacterId,
            preferredGenres = preferredGenres,
            isKids = isKids,
            hasPin = hasPin
        )
}
