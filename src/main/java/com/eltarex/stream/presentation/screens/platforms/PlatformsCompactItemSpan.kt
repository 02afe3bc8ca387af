/*
 * Adapts a span lambda that takes an index and its PlatformDto to the grid's (scope, index)
 * signature.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformsCompactItemSpan(
    private val span: LazyGridItemSpanScope.(Int, PlatformDto) -> GridItemSpan,
    private val items: List<PlatformDto>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * Looks up items[i], then runs span with scope as its receiver.
     */
    override fun invoke(scope: LazyGridItemSpanScope, i: Int): GridItemSpan =
        scope.span(i, items[i])
}
