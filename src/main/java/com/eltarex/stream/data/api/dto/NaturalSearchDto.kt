package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Titles found for a free-text query; a missing "data" key decodes as an empty list.
 */
@Serializable
data class NaturalSearchDto(
    val data: List<VodCardDto> = emptyList(),
)
