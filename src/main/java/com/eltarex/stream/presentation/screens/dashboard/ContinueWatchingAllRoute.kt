/*
 * Shows the full continue-watching list. A chosen item's id goes to the movie-details callback,
 * and back goes to navController.navigateUp. Nothing is read from the back stack entry.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.home.ContinueWatchingAllScreen

internal class ContinueWatchingAllRoute(
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // navigateUp returns to whichever destination opened this list.
        ContinueWatchingAllScreen(
            openMovieDetails = { movie -> openMovieDetailsScreen(movie.id) },
            navigateUp = { navController.navigateUp() }
        )
    }

}
