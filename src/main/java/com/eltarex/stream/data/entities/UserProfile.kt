package com.eltarex.stream.data.entities

import kotlinx.serialization.Serializable

/**
 * One member of the household. Holds the character avatar and the genre
 * preferences the user picked.
 */
@Serializable
data class UserProfile(
    val id: String,
    val name: String,
    /** Slug id of a [EltarexProfile]. */
    val avatarCharacterId: String = EltarexProfile.DEFAULT.id,
    val preferredGenres: List<String> = emptyList(),
    val isKids: Boolean = false,
    val hasPin: Boolean = false,
    val createdAtMs: Long = System.currentTimeMillis(),
) {
    /** Resolves the avatar slug back into a [EltarexProfile] for display. */
    val avatarCharacter: EltarexProfile get() = EltarexProfile.byId(avatarCharacterId)

    /**
     * Limits for profiles; the code above does not enforce them, so callers creating or renaming
     * profiles must check them.
     */
    companion object {
        // Upper bound on the number of profiles stored on one device.
        const val MAX_PROFILES_PER_DEVICE = 6

        // Longest allowed profile name, in characters.
        const val NAME_MAX_LENGTH = 24
    }
}
