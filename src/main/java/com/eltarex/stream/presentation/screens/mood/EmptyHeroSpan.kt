/*
 * Wraps a three-argument span function as the grid's span lambda, fetching the item for the given
 * index each time the grid asks for a span.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class EmptyHeroSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(spanScope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(spanScope, index, items[index])
}
