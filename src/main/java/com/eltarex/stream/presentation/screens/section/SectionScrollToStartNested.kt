package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.delay

// Scrolls back to the first item, then hands focus to the first top menu entry.
internal suspend fun LazyListState.scrollNestedSectionToStart(onScroll: (Boolean) -> Unit) {
    // Focus moves only after the scroll animation finishes; the delay gives the top menu time to
    // lay out before its requester is used.
    animateScrollToItem(0)
    onScroll(true)
    delay(80)
    // runCatching skips the focus move instead of crashing when the menu entry is not attached or
    // the list is empty.
    runCatching { menuFocusRequesters[0].requestFocus() }
}
