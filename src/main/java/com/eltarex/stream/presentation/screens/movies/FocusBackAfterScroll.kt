package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/**
 * After a scroll animation, move focus to the Back button.
 */
suspend fun focusBackAfterScroll(lazyState: LazyListState, backFR: FocusRequester) {
    // Waits for the header to be back in the list before asking the Back button for focus.
    lazyState.animateScrollToItem(0)
    delay(280)
    // A failed focus request is swallowed, leaving focus where it was.
    runCatching { backFR.requestFocus() }
}
