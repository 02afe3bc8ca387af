/*
 * Carries one cast member's id, real name, character name and avatar URL; all are required, so
 * decoding fails if any is missing.
 */
package com.eltarex.stream.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MovieCastResponseItem(
    val id: String,
    val characterName : String,
    val realName : String,
    val avatarUrl : String
)
