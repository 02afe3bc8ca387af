/*
 * Describes one movie's subtitles as decoded from JSON, split into available, queued and
 * requestable languages.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * List keys missing from the JSON decode to empty lists, but movie_id has no default and must be
 * present.
 */
@Serializable
data class SubtitlesListDto(
    @SerialName("movie_id") val movieId: Long,
    val available: List<SubtitleAvailableDto> = emptyList(),
    val queued: List<SubtitleQueuedDto> = emptyList(),
    @SerialName("available_to_request") val availableToRequest: List<SubtitleLanguageOptionDto> = emptyList(),
)
