package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie

/**
 * Home list entry for the top ten row; the receiver scope is accepted but not used.
 */
internal class Top10RowItem(
    private val top10: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Uses its own row rather than MoviesRow, and passes no title.
        NetflixTop10Row(
            movies = top10,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
