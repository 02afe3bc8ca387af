/*
 * Carries a subtitle request for one movie, serialized with snake_case keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * episodeIndex defaults to null, so callers can leave it out.
 */
@Serializable
data class SubtitleRequestDto(
    @SerialName("movie_id") val movieId: Long,
    val language: String,
    @SerialName("episode_index") val episodeIndex: Int? = null,
)
