/*
 * Draws the movie card at one index of a continue-watching row, choosing which focus requester it
 * attaches and giving it a remembered tap action.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

class ContinueWatchingRowItem(
    private val items: List<Movie>,
    private val trackerKey: String?,
    private val lastClickedId: String?,
    private val lastClickedFocus: FocusRequester,
    private val firstItemFocus: FocusRequester,
    private val lazyRow: FocusRequester,
    private val tracker: LastClickedTracker?,
    private val onMovieSelected: (Movie) -> Unit,
    private val isTv: Boolean,
) {
    @Composable
    fun LazyItemScope.Content(
        index: Int,
    ) {
        val movie = items[index]
        // lastClickedId counts only when trackerKey is non-null. If the last clicked movie is at
        // index 0, that card gets lastClickedFocus and firstItemFocus is attached to no card.
        val itemModifier = if (trackerKey != null && movie.id == lastClickedId) {
            Modifier.focusRequester(lastClickedFocus)
        } else if (index == 0) {
            Modifier.focusRequester(firstItemFocus)
        } else {
            Modifier
        }
        ContinueWatchingCard(
            movie = movie,
            onClick = remember(lazyRow, trackerKey, tracker, movie, onMovieSelected) {
                ContinueWatchingTapAction(lazyRow, trackerKey, onMovieSelected, movie, tracker)
            },
            isTv = isTv,
            modifier = itemModifier,
        )
    }
}
