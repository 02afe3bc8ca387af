/*
 * Renders the hot-movies list as a titled row with the Whatshot icon inside a lazy list item, set
 * 12 dp below the item above.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

@Composable
internal fun LazyItemScope.HotMoviesRowItem(
    hotMovies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
) {
    // The title is resolved from string resources during composition, so it follows the current
    // locale, while the section key stays the fixed string "home_hot".
    MoviesRow(
        movies = hotMovies,
        onMovieClick = onMovieClick,
        modifier = Modifier.padding(top = 12.dp),
        title = stringResource(R.string.home_row_hot),
        titleIcon = Icons.Filled.Whatshot,
        sectionKey = "home_hot",
    )
}
