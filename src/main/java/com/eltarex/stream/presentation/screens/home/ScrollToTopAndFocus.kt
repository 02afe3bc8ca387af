/*
 * scrolls the list to item 0, calls onScroll(true), waits 80 ms, then focuses the first menu
 * entry.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.delay

internal suspend fun scrollToTopAndFocus(
    state: LazyListState, onScroll: (visible: Boolean) -> Unit
) {
    state.animateScrollToItem(0)
    onScroll(true)
    delay(80)

    // any exception from the lookup or the focus request is caught and dropped.
    runCatching { menuFocusRequesters[0].requestFocus() }
}
