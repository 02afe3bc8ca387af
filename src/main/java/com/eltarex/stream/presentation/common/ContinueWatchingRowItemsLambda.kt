/*
 * Holds a continue-watching row's items, focus requesters, tracker and callbacks. When invoked
 * with a LazyListScope, it passes all of them unchanged to addContinueWatchingItems on that scope.
 * Because it is a (LazyListScope) -> Unit, it can serve as the content lambda of a lazy list.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker

class ContinueWatchingRowItemsLambda(
    private val items: List<Movie>,
    private val onSeeAll: () -> Unit,
    private val trackerKey: String?,
    private val lastClickedId: String?,
    private val lastClickedFocus: FocusRequester,
    private val firstItemFocus: FocusRequester,
    private val lazyRow: FocusRequester,
    private val tracker: LastClickedTracker?,
    private val onMovieSelected: (Movie) -> Unit,
    private val isTv: Boolean,
) : (LazyListScope) -> Unit {
    /**
     * p1 is the receiver scope, and no captured value is filtered or altered before the call.
     */
    override fun invoke(p1: LazyListScope) {
        p1.addContinueWatchingItems(
            items = items,
            onSeeAll = onSeeAll,
            trackerKey = trackerKey,
            lastClickedId = lastClickedId,
            lastClickedFocus = lastClickedFocus,
            firstItemFocus = firstItemFocus,
            lazyRow = lazyRow,
            tracker = tracker,
            onMovieSelected = onMovieSelected,
            isTv = isTv,
        )
    }
}
