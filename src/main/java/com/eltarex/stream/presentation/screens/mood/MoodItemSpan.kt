/*
 * Adapts a span function taking scope, index and item into the two-argument form a lazy grid span
 * callback takes.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

@Suppress("FunctionName")
internal class MoodItemSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Looks up items[index] on each call, so index must lie within the list's bounds.
     */
    override operator fun invoke(scope: LazyGridItemSpanScope, index: Int) =
        span(scope, index, items[index])
}
