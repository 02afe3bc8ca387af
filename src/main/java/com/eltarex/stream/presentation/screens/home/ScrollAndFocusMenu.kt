package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.delay

/**
 * Scroll the home LazyColumn to the top, report the scroll, then
 * request focus on the first menu item after a short pause.
 * A failing focus request is ignored.
 */
internal suspend fun scrollAndFocusMenu(
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
) {
    // Suspends until the scroll animation ends, so onScroll and focus run only after the list
    // reaches the top.
    lazyListState.animateScrollToItem(0)
    onScroll(true)
    // Short pause before requesting focus
    delay(80L)
    // Index 0 must exist in menuFocusRequesters; runCatching also swallows an out-of-range index,
    // not just a failed request.
    runCatching { menuFocusRequesters[0].requestFocus() }
}
