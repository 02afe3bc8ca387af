/*
 * Renders the TV browser when the NavHost reaches this destination. It reuses the same
 * CategoriesScreen as movie browsing, but in TV mode, with both callbacks fixed at construction.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

/**
 * NavHost destination of [Body] for browsing TV. Renders [CategoriesScreen]
 * in [BrowseMode.TV] with the shared top-bar visibility plumbing +
 * push-to-[openMovieDetailsScreen] navigation.
 */
internal class BodyTvEntry(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    /**
     * Scope and entry go unused, so every visit shows the same TV browser.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // A clicked item is reduced to its id before openMovieDetailsScreen is called.
        com.eltarex.stream.presentation.screens.categories.CategoriesScreen(
            mode = com.eltarex.stream.presentation.screens.categories.BrowseMode.TV,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            onMovieClick = { movie -> openMovieDetailsScreen(movie.id) },
        )
    }
}
