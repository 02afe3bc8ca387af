/*
 * Decodes a home response from JSON into five lists of card, category-row and section DTOs, with
 * the key rows_by_category filling rowsByCategory.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list defaults to empty, so a response that lacks one of these keys still decodes.
 */
@Serializable
data class HomeResponseDto(
    val featured: List<VodCardDto> = emptyList(),
    val trending: List<VodCardDto> = emptyList(),
    val recent: List<VodCardDto> = emptyList(),
    @SerialName("rows_by_category") val rowsByCategory: List<CategoryRowDto> = emptyList(),
    val sections: List<HomeSectionDto> = emptyList(),
)
