/*
 * Shows the categories screen as a navigation destination that always opens in anime browse mode
 * and passes top bar visibility changes upward.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class CategoriesDestination(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        CategoriesScreen(
            initialMode = BrowseMode.ANIME,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            onMovieClick = { movie ->
                movie.id.let { openMovieDetailsScreen(it) }
            }
        )
    }
}
