/*
 * Opens the detail screen for one collection. It reads the collectionSlug argument from the back
 * stack entry and passes it to CollectionDetailScreen. Item clicks go to the movie-details
 * callback, and the back action goes to navController.navigateUp.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.collection.CollectionDetailScreen

internal class CollectionDetailRoute(
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
    private val navController: NavHostController,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Nothing is shown when the route carries no collection slug
        val collectionSlug = entry.arguments?.getString("collectionSlug") ?: return
        // mov is the item the screen reports. Only its id reaches the details callback, so the
        // callback never receives the whole object.
        CollectionDetailScreen(
            collectionSlug = collectionSlug,
            openMovieDetails = { mov ->
                openMovieDetailsScreen(mov.id)
            },
            navigateUp = { navController.navigateUp() },
            onTopBarVisibilityChange = onTopBarVisibilityChange
        )
    }
}
