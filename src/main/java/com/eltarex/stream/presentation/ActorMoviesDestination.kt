/*
 * Renders the actor movies screen for its route and turns the screen's two callbacks into
 * navigation: choosing a movie pushes that movie's details route, and going back updates the
 * shared return flag.
 */
package com.eltarex.stream.presentation

import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens

/** Content of the actor movies route. */
internal class ActorMoviesDestination(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: androidx.compose.runtime.MutableState<Boolean>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, entry: androidx.navigation.NavBackStackEntry)
    {
        // The return flag is set only when navigateUp actually popped an entry, so a failed back
        // press leaves it unchanged.
        com.eltarex.stream.presentation.screens.movies.ActorMoviesScreen(
            { movie -> navController.navigate(Screens.MovieDetails.withArgs(movie.id)) },
            { if (navController.navigateUp()) isComingBackFromDifferentScreen.value = true }
        )
    }
}
