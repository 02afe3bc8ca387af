package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

private class NetflixSeriesCastContent(
    private val movieDetails: MovieDetails,
    private val onActorClick: (String) -> Unit,
) : LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Draws the whole cast section as a single lazy item.
        NetflixCastSection(movieDetails.castAndCrew, onActorClick)
    }
}
