/*
 * same steps as scrollToTopAndFocus; FeaturedHeroItem launches this one from its remembered
 * scroll-to-top action.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.presentation.common.menuFocusRequesters
import kotlinx.coroutines.delay

internal suspend fun scrollToTopAndFocusNested(
    state: LazyListState, onScroll: (visible: Boolean) -> Unit
) {
    // animateScrollToItem suspends until the scroll ends, so onScroll runs only afterwards.
    state.animateScrollToItem(0)
    onScroll(true)
    delay(80)

    runCatching { menuFocusRequesters[0].requestFocus() }
}
