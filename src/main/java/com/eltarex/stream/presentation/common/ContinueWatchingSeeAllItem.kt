/*
 * Wraps the see-all card of a continue-watching row as lazy-item content, passing isTv and using
 * onSeeAll directly as the click handler.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ContinueWatchingSeeAllItem(
    private val isTv: Boolean,
    private val onSeeAll: () -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        ContinueWatchingSeeAllCard(
            isTv = isTv,
            onClick = onSeeAll,
        )
    }
}
