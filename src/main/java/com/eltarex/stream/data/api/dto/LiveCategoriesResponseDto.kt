package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Live categories through the backend; a missing "data" key decodes as an empty list.
 */
@Serializable
data class LiveCategoriesResponseDto(
    val data: List<LiveCategoryDto> = emptyList(),
)
