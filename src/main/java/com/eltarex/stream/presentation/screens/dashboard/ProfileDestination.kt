/*
 * Shows the profile screen as a navigation destination and passes tapped movie ids unchanged to
 * the details-screen callback.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.profile.ProfileScreen

internal class ProfileDestination(
    private val openMovieDetailsScreen: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // ProfileScreen already supplies an id string, so no mapping is needed here.
        ProfileScreen(onMovieClick = { movieId -> openMovieDetailsScreen(movieId) })
    }
}
