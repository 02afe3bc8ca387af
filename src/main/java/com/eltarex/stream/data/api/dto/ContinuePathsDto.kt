/*
 * Groups continuation items from JSON into three lists: same mood, same author and opposite mood.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is absent, its list decodes as empty.
 */
@Serializable
data class ContinuePathsDto(
    @SerialName("same_mood")
    val sameMood: List<ContinueItemDto> = emptyList(),
    @SerialName("same_author")
    val sameAuthor: List<ContinueItemDto> = emptyList(),
    @SerialName("opposite_mood")
    val oppositeMood: List<ContinueItemDto> = emptyList()
)
