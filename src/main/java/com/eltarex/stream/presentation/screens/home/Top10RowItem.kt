/*
 * Places the top-ten movie list in a lazy list item, leaving all drawing to NetflixTop10Row with
 * the same 12 dp top spacing as the other home rows.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie

@Composable
internal fun LazyItemScope.Top10RowItem(
    top10: List<Movie>,
    onMovieClick: (Movie) -> Unit,
) {
    NetflixTop10Row(
        movies = top10,
        onMovieClick = onMovieClick,
        modifier = Modifier.padding(top = 12.dp),
    )
}
