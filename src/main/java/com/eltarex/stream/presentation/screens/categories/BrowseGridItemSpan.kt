/*
 * Maps a grid index to its span by calling the supplied span lambda with the grid's span scope as
 * receiver and the index with its movie. An index outside items throws.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.eltarex.stream.data.entities.Movie

class BrowseGridItemSpan(
    private val span: LazyGridItemSpanScope.(index: Int, item: Movie) -> GridItemSpan,
    private val items: List<Movie>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {

    override fun invoke(
        scope: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan = span.invoke(scope, index, items[index])
}
