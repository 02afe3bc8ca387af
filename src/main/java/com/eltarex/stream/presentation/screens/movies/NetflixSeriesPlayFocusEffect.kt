/*
 * Scrolls the list back to its first item, waits 200 ms, then tries to focus the play requester.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun netflixSeriesPlayFocusEffect(
    lazyState: LazyListState,
    playFR: FocusRequester,
) {
    lazyState.animateScrollToItem(0)
    delay(200)
    // requestFocus throws if the requester isn't attached to a composed node; runCatching ignores
    // that failure.
    runCatching { playFR.requestFocus() }
}
