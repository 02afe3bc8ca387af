package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails

/** TMDB recommendations row. */
internal class NetflixRecommendationsItem(
    private val movieDetails: MovieDetails,
    private val refreshScreenWithNewMovie: (Movie) -> Unit,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Picking a recommendation hands the chosen Movie to refreshScreenWithNewMovie, which
        // reloads the screen for it.
        RecommendationsRow(
            movies = movieDetails.tmdbRecommendations,
            onMovieClick = refreshScreenWithNewMovie
        )
    }
}
