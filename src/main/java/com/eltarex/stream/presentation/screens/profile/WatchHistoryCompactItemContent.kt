/*
 * Draws one compact grid cell by reading the item at the given index and showing its poster inside
 * a card.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.PosterImage

/** Compact grid cell showing the poster of a watched movie. */
class WatchHistoryCompactItemContent(
    private val items: List<Any?>,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        indexInList: Int,
    ) {
        // The cast throws a ClassCastException if the item at this index is not a Movie, so the
        // list must hold only movies.
        val movie = items[indexInList] as Movie
        // An aspect ratio of 2/3 is width over height, so the height is 1.5 times the width: a 100
        // dp wide cell is 150 dp tall.
        MovieCard(
            onClick = {},
            modifier = Modifier.aspectRatio(2f / 3f),
            image = { PosterImage(movie = movie, modifier = Modifier.fillMaxSize()) },
        )
    }
}
