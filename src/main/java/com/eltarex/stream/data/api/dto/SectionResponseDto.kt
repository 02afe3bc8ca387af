/*
 * Models a section payload of title, recent cards, category rows and sections.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing JSON keys decode to empty defaults.
 */
@Serializable
data class SectionResponseDto(
    val title: String = "",
    val recent: List<VodCardDto> = emptyList(),
    @SerialName("category_rows") val categoryRows: List<CategoryRowDto> = emptyList(),
    val sections: List<HomeSectionDto> = emptyList()
)
