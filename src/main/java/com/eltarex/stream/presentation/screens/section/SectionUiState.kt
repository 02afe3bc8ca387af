/*
 * Models the section screen as either loading or ready with a title, recent label and movies,
 * category rows and home sections.
 */
package com.eltarex.stream.presentation.screens.section

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.SectionCategoryRow

sealed interface SectionUiState {
    data object Loading : SectionUiState
    /**
     * sections defaults to an empty list, so callers may omit it.
     */
    data class Ready(
        val title: String,
        val recentLabel: String,
        val recent: List<Movie>,
        val categoryRows: List<SectionCategoryRow>,
        val sections: List<HomeSection> = emptyList(),
    ) : SectionUiState
}
