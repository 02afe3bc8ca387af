/*
 * Suspends until the pager has animated its scroll to the page index.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.pager.PagerState

private suspend fun animateToPage(
    pagerState: PagerState,
    page: Int
) {
    pagerState.animateScrollToPage(page)
}
