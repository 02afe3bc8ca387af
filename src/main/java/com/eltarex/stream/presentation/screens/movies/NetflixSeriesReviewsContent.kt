package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

private class NetflixSeriesReviewsContent(
    private val movieDetails: MovieDetails,
) : LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // All reviews render as one row inside a single lazy item.
        ReviewsRow(movieDetails.tmdbReviews)
    }
}
