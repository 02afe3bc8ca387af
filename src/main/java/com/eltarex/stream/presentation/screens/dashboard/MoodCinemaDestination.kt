/*
 * Shows the mood cinema screen as a navigation destination. It opens movie details by id and
 * handles back through the shared navigation controller.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.mood.MoodCinemaScreen

internal class MoodCinemaDestination(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val controller: androidx.navigation.NavHostController,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        MoodCinemaScreen(
            onMovieClick = { mov -> openMovieDetailsScreen(mov.id) },
            onBack = { controller.navigateUp() },
            onTopBarVisibilityChange = onTopBarVisibilityChange
        )
    }
}
