package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

// ─── Categories / browse ──────────────────────────────────────────────────

@Serializable
data class CategoriesResponseDto(
    /** Category entries. */
    val data: List<CategoryDto> = emptyList(),

    /** Section rows. */
    val sections: List<HomeSectionDto> = emptyList(),

    /** Optional browse layout. */
    val layout: BrowseLayoutDto? = null,
)
