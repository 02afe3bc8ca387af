package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

/**
 * NavHost destination of [Body] for browsing movies. Renders [CategoriesScreen]
 * in [BrowseMode.MOVIES] with the shared top-bar visibility plumbing +
 * push-to-[openMovieDetailsScreen] navigation.
 */
internal class BodyMoviesEntry(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit,
) {
    /**
     * Ignores scope and entry: the screen takes no nav arguments, so every
     * visit renders the same movie browser.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Only the movie's id is passed on, so the details route must be able to load a movie from
        // its id alone.
        com.eltarex.stream.presentation.screens.categories.CategoriesScreen(
            mode = com.eltarex.stream.presentation.screens.categories.BrowseMode.MOVIES,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            onMovieClick = { movie -> openMovieDetailsScreen(movie.id) },
        )
    }
}
