/*
 * Renders the liked-movies list as a titled row with a thumbs-up icon inside a lazy list item, set
 * 12 dp below the item above.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

@Composable
internal fun LazyItemScope.LikedMoviesRowItem(
    likeMovies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
) {
    // The title is resolved from string resources during composition and follows the locale, and
    // the fixed key "home_liked" does not depend on the list's contents.
    MoviesRow(
        movies = likeMovies,
        onMovieClick = onMovieClick,
        modifier = Modifier.padding(top = 12.dp),
        title = stringResource(R.string.home_row_liked),
        titleIcon = Icons.Filled.ThumbUp,
        sectionKey = "home_liked",
    )
}
