/*
 * Returns focus to the last clicked movie by finding its index by id, scrolling the row there and
 * then requesting focus on lastClickedFR.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.delay

internal class MoviesRowLastClickedFocus(
    private val lastClickedId: String?,
    private val movieState: List<Movie>,
    private val rowLazyState: LazyListState,
    private val lastClickedFR: FocusRequester,
) {
    suspend operator fun invoke() {
        val targetId = lastClickedId ?: return
        val idx = movieState.indexOfFirst { it.id == targetId }
        // Stops silently when lastClickedId is null or when no movie in movieState has that id.
        if (idx < 0) return

        // Waits 80 ms before scrolling and 120 ms after it. An exception from either step is
        // caught and dropped, so a failed scroll still leads to a focus request.
        delay(80)
        try {
            rowLazyState.animateScrollToItem(idx.coerceIn(movieState.indices))
        } catch (_: Throwable) { }

        delay(120)
        try { lastClickedFR.requestFocus() } catch (_: Throwable) { }
    }
}
