/*
 * Puts the favourites row into a lazy home list. invoke passes the held favourites and click
 * callback to MoviesRow with a localized title, the FavoriteBorder icon and a 12 dp top gap.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

internal class MyListRowItem(
    private val favourites: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        MoviesRow(
            movies = favourites,
            title = stringResource(R.string.home_row_my_list),
            sectionKey = "home_my_list",
            titleIcon = Icons.Filled.FavoriteBorder,
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
        )
    }
}
