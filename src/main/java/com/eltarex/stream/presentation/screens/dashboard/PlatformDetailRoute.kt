/*
 * Opens one platform's detail page from the platformSlug argument on the back stack entry. Movie
 * taps go to the details callback by id.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.platforms.PlatformDetailScreen

internal class PlatformDetailRoute(
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Nothing is shown when the route carries no platform slug
        val platformSlug = entry.arguments?.getString("platformSlug") ?: return
        // The top-bar visibility callback is passed straight in as onScroll. The Boolean that the
        // screen emits while scrolling is therefore forwarded to the host unchanged.
        PlatformDetailScreen(
            slug = platformSlug,
            onMovieClick = {
                openMovieDetailsScreen(it.id)
            },
            onScroll = onTopBarVisibilityChange
        )
    }
}
