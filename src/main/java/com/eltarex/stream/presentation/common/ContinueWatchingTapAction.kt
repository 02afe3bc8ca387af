/*
 * Click handler for one continue-watching card.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

internal class ContinueWatchingTapAction(
    private val lazyRow: FocusRequester,
    private val trackerKey: String?,
    private val onMovieSelected: (Movie) -> Unit,
    private val movie: Movie,
    private val tracker: LastClickedTracker?,
) : () -> Unit {
    override fun invoke() {
        // The row's focused child is saved first. The movie id is recorded only when trackerKey
        // and tracker are both non-null, and selection runs last.
        lazyRow.saveFocusedChild()
        trackerKey?.let { key -> tracker?.set(key, movie.id) }
        onMovieSelected(movie)
    }
}
