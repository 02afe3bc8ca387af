package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to a subtitle request: status "ready" with its url, or a queued job to poll by subtitleId.
 */
@Serializable
data class SubtitleRequestResponseDto(
    @SerialName("subtitle_id") val subtitleId: Long? = null,
    val status: String = "",
    val url: String? = null,
)
