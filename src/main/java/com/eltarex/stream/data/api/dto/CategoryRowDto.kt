/*
 * Serializable row pairing one category summary with its VOD cards; absent items decode as empty.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategoryRowDto(
    val category: CategorySummaryDto,
    val items: List<VodCardDto> = emptyList(),
)
