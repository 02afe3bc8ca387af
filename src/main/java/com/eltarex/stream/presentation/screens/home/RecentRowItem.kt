/*
 * Puts the recent movies row into a lazy home list. invoke passes the held recentMovies and click
 * callback to MoviesRow with a localized title and the FiberNew icon.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FiberNew
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

internal class RecentRowItem(
    private val recentMovies: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        MoviesRow(
            movies = recentMovies,
            title = stringResource(R.string.home_row_new),
            sectionKey = "home_recent",
            titleIcon = Icons.Filled.FiberNew,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
