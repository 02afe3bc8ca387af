/*
 * Wraps a movie list as indexed content that draws HeroInfo for the movie at the given index.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie

private class HeroInfoContent(
    private val movies: List<Movie>
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, index: Int) {
        // An index outside movies throws.
        HeroInfo(movie = movies[index])
    }
}
