/*
 * Renders one named category of movies as a titled row inside a lazy list item, passing movie
 * clicks through unchanged.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

@Composable
internal fun LazyItemScope.CategoryRowItem(
    categoryName: String,
    movies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
) {
    // The section key comes from the name's hash code, so renaming a category changes its key and
    // two rows with the same name share one.
    MoviesRow(
        movies = movies,
        onMovieClick = onMovieClick,
        modifier = Modifier.padding(top = 12.dp),
        title = categoryName,
        sectionKey = "home_cat_${categoryName.hashCode()}",
    )
}
