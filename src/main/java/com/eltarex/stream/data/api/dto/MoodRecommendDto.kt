package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Titles picked for a mood; a missing "data" key decodes as an empty list.
 */
@Serializable
data class MoodRecommendDto(
    val data: List<MoodItemDto> = emptyList(),
)
