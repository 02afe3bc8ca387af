package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.delay

/**
 * After a scroll animation, move focus to the play button.
 */
suspend fun focusPlayAfterScroll(lazyState: LazyListState, playFR: FocusRequester) {
    // Scrolls to the top first so the play button is composed and can take focus.
    lazyState.animateScrollToItem(0)
    delay(200)
    // requestFocus can throw if the requester is not attached; runCatching drops that failure.
    runCatching { playFR.requestFocus() }
}
