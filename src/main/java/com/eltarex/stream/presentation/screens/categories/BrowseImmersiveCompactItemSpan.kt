/*
 * Gives the span for a compact grid index by invoking the span lambda on the provided span scope
 * with the index and its movie. Indexes past the end of the list throw.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.entities.Movie

class BrowseImmersiveCompactItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Movie) -> GridItemSpan,
    private val items: List<Movie>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span.invoke(scope, index, items[index])
}
