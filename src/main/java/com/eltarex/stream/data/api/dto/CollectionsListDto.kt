package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * The AI collections; a missing "data" key decodes as an empty list.
 */
@Serializable
data class CollectionsListDto(
    val data: List<CollectionDto> = emptyList(),
)
