/*
 * Shows the search screen as a navigation destination, opening details for tapped results and
 * passing top bar visibility changes upward.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.search.SearchScreen

internal class SearchDestination(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SearchScreen(
            onMovieClick = { movie ->
                movie.id.let { openMovieDetailsScreen(it) }
            },
            onTopBarVisibilityChange = onTopBarVisibilityChange
        )
    }
}
