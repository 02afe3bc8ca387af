/*
 * Renders the movie meta section of the detail list by passing the whole MovieDetails to
 * NetflixMetaSection, which draws its content.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

/** Movie meta section. */
internal class NetflixMetaItem(
    private val movieDetails: MovieDetails,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        NetflixMetaSection(movieDetails = movieDetails)
    }
}
