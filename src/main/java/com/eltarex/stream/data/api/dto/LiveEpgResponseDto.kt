package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Short EPG of one channel; with no listings it is empty.
 */
@Serializable
data class LiveEpgResponseDto(
    @SerialName("epg_listings") val epgListings: List<LiveEpgListingDto> = emptyList(),
)
