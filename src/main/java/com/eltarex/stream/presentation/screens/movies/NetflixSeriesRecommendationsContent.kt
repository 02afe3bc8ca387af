package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails

private class NetflixSeriesRecommendationsContent(
    private val movieDetails: MovieDetails,
    private val onRelatedMovieClick: (Movie) -> Unit,
) : LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Recommendations render as one row; clicks pass the chosen Movie to the caller.
        RecommendationsRow(movieDetails.tmdbRecommendations, onRelatedMovieClick)
    }
}
