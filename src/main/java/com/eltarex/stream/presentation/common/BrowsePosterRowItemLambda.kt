/*
 * Draws one poster of a browse row by taking the movie at the given index and passing it to
 * MoviesRowItem in vertical direction, with both the item title and the index overlay turned off.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie

class BrowsePosterRowItemLambda(
    private val items: List<Movie>,
    private val onMovieSelected: (Movie) -> Unit,
    private val onMovieFocused: ((Movie) -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val movie = items[index]
        // A null onMovieFocused becomes an empty lambda, so MoviesRowItem always gets a non-null
        // focus callback.
        MoviesRowItem(index, movie, onMovieSelected, false, false, Modifier, ItemDirection.Vertical, onMovieFocused ?: {}, movie.audioLabel)
    }
}
