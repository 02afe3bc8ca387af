/*
 * Serializable search result of VodCardDto cards plus a count, defaulting to empty and zero.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SearchResponseDto(
    val data: List<VodCardDto> = emptyList(),
    val count: Int = 0,
)
