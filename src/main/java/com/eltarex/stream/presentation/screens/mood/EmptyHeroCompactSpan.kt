/*
 * Turns a span function that also takes the item into the lazy grid's two-argument span lambda. It
 * looks up the item by index on each call.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class EmptyHeroCompactSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(spanScope, index, items[index])
}
