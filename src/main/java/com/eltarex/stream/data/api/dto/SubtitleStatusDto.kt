package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Estado de un subtítulo.
 */
@Serializable
data class SubtitleStatusDto(
    @SerialName("subtitle_id") val subtitleId: Long,
    @SerialName("movie_id") val movieId: Long,
    val language: String,
    val status: String,
    @SerialName("progress_pct") val progressPct: Int = 0,
    @SerialName("error_message") val errorMessage: String? = null,
    val url: String? = null,
)
