/*
 * Forwards three values fixed at construction to FavouritesScreen each time the NavHost composes
 * this destination, and passes the movie id callback straight through as onMovieClick.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.favourites.FavouritesScreen

/**
 * NavHost destination of [Body] for favourites. Renders [FavouritesScreen]
 * with the shared top-bar visibility plumbing + push-to-[openMovieDetailsScreen]
 * navigation.
 */
internal class BodyFavouritesEntry(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val topBarVisible: Boolean,
) {
    /**
     * Scope and entry are ignored, and topBarVisible is a plain Boolean fixed at construction, so
     * the screen sees a new value only when a new instance is built.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        FavouritesScreen(
            onMovieClick = openMovieDetailsScreen,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            topBarVisible = topBarVisible,
        )
    }
}
