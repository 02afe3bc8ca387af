package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

/**
 * Click handler for a row item: saves the row's focused child, records the clicked movie
 * under the focus tracker key (when both key and tracker are present), then forwards the click.
 */
internal class MovieClickHandler(
    private val lazyRow: FocusRequester,
    private val focusTrackerKey: String?,
    private val onMovieSelected: (Movie) -> Unit,
    private val tracker: LastClickedTracker?
) : (Movie) -> Unit {
    override fun invoke(movie: Movie) {
        // Saved before the click is forwarded, so the row's focused child is recorded even if the
        // selection navigates away.
        lazyRow.saveFocusedChild()
        // Records nothing when either the key or the tracker is null.
        focusTrackerKey?.let { tracker?.set(it, movie.id) }
        onMovieSelected(movie)
    }
}
