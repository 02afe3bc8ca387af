/*
 * Describes a profile's name, avatar, kids flag and genres as a serializable body with snake_case
 * keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers may omit the kids flag and genres, which then default to false and an empty list.
 */
@Serializable
data class ProfileUpsertRequest(
    val name: String,
    @SerialName("avatar_character_id") val avatarCharacterId: String,
    @SerialName("is_kids") val isKids: Boolean = false,
    @SerialName("preferred_genres") val preferredGenres: List<String> = emptyList()
)
