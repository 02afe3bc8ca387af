package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

/** TMDB reviews row. */
internal class NetflixReviewsItem(
    private val movieDetails: MovieDetails,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Passes the movie's TMDB review list through unchanged.
        ReviewsRow(reviews = movieDetails.tmdbReviews)
    }
}
