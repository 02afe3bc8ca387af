/*
 * Serializable payload describing one category, a list of its VOD cards, and optional pagination.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when the items or pagination fields are absent.
 */
@Serializable
data class CategoryDetailResponseDto(
    val category: CategorySummaryDto,
    val items: List<VodCardDto> = emptyList(),
    val pagination: PaginationDto? = null
)
