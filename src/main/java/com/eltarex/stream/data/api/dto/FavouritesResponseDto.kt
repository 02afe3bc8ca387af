/*
 * Wraps VodCardDto entries under data, decoding to an empty list when the key is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class FavouritesResponseDto(
    val data: List<VodCardDto> = emptyList(),
)
