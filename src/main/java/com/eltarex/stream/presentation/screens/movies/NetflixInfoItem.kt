/*
 * Renders the movie info section of the detail list by passing the whole MovieDetails to
 * NetflixInfoSection, which draws its content.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

/** Movie info section. */
internal class NetflixInfoItem(
    private val movieDetails: MovieDetails,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        NetflixInfoSection(details = movieDetails)
    }
}
