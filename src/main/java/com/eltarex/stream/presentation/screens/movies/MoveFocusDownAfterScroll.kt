/*
 * Scrolls the list so item 1 is at the top, waits 220 ms, then moves focus one step down, ignoring
 * any exception from that move.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

import kotlinx.coroutines.delay

/**
 * After a scroll animation and delay, move focus down.
 */
suspend fun moveFocusDownAfterScroll(lazyState: LazyListState, focusManager: FocusManager) {
    lazyState.animateScrollToItem(1)
    delay(220)
    runCatching { focusManager.moveFocus(FocusDirection.Down) }
}
