package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Adapter class for span: span of itemsIndexed in StepAvatarCompact's lazy grid
class StepAvatarCompactSpan(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Passes the scope through unchanged with the item at i; an out-of-range i throws before span
     * is called.
     */
    override operator fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan = span(scope, i, items[i])
}
