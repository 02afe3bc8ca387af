/*
 * Renders one category row of a section screen through MoviesRow, taking its movies and title from
 * the row and deriving the audio badge flag and section key from the constructor values.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.SectionCategoryRow
import com.eltarex.stream.presentation.common.MoviesRow

internal class SectionCategoryRowItem(
    private val row: SectionCategoryRow,
    private val showAudioBadge: Boolean,
    private val audioOverride: String?,
    private val mood: SectionMood,
    private val onMovieClick: (Movie) -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {
        // The badge shows only when enabled and no override label is set; rows with the same mood
        // and name get the same key.
        MoviesRow(
            movies = row.movies,
            title = row.name,
            onMovieClick = onMovieClick,
            showAudioBadge = showAudioBadge && audioOverride == null,
            audioLabelOverride = audioOverride,
            sectionKey = "section_${mood.display}_row_${row.name.hashCode()}",
        )
    }
}
