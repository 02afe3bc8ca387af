package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Stream of one live channel through the backend. expiresAt is the line's expiry in epoch seconds
 * (0 = none); current is the programme on air.
 */
@Serializable
data class LiveStreamUrlDto(
    @SerialName("stream_url") val streamUrl: String,
    val logo: String? = null,
    val name: String = "",
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("expires_at") val expiresAt: Long = 0L,
    val current: LiveCurrentProgramDto? = null,
)
