/*
 * Decodes a JSON "data" list of VodCardDto items, which is empty when the key is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TrendingResponseDto(
    val data: List<VodCardDto> = emptyList(),
)
