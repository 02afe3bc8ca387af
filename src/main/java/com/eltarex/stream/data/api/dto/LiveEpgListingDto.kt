package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One EPG programme. The panel sends title and description Base64-encoded and the start and stop
 * times as epoch seconds in strings.
 */
@Serializable
data class LiveEpgListingDto(
    val title: String = "",
    val description: String? = null,
    @SerialName("start_timestamp") val startTimestamp: String? = null,
    @SerialName("stop_timestamp") val stopTimestamp: String? = null,
)
