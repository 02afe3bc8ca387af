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
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val movie = items[p2]
        val direction = ItemDirection.Vertical
        val audioLabel = movie.audioLabel
        // Cards here are always vertical, with false in the slots the immersive list fills with
        // showItemTitle and showIndexOverImage.
        MoviesRowItem(p2, movie, onMovieSelected, false, false, Modifier, direction, onMovieFocused ?: {}, audioLabel)
    }
}
