/*
 * Renders the continue-watching movies as a titled MoviesRow in a lazy list, forwarding clicks to
 * the supplied handler.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

class SectionContinueItem(
    private val continueWatching: List<Movie>,
    private val mood: SectionMood,
    private val onMovieClick: (Movie) -> Unit,
) {
    /**
     * The row key includes mood.display, so each mood gets its own key for its continue row.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) = MoviesRow(movies = continueWatching, title = "Continua a guardare", onMovieClick = onMovieClick, sectionKey = "section_${mood.display}_continue")
}
