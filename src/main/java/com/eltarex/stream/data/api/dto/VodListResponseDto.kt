/*
 * Serializable VOD card page; missing data decodes as empty, missing pagination as null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class VodListResponseDto(
    val data: List<VodCardDto> = emptyList(),
    val pagination: PaginationDto? = null,
)
