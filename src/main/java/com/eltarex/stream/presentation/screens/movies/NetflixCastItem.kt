/*
 * Renders the cast section of a movie detail list by handing the movie's cast-and-crew list and
 * the actor click callback to NetflixCastSection, which draws the row.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

/** Cast row. */
internal class NetflixCastItem(
    private val movieDetails: MovieDetails,
    private val onActorClick: (id: String) -> Unit,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        NetflixCastSection(
            cast = movieDetails.castAndCrew,
            onActorClick = onActorClick,
        )
    }
}
