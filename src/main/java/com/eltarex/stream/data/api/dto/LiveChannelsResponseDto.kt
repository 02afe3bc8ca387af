/*
 * Wraps the live channel list under a data key, empty when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class LiveChannelsResponseDto(
    val data: List<LiveChannelDto> = emptyList(),
)
