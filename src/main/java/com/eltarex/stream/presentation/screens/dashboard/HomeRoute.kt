/*
 * Hosts the home screen and routes its actions. Platform, collection, category and
 * continue-watching taps each become a navController.navigate call to the matching Screens
 * destination. Movie details, playback and top-bar visibility go back to the callbacks the route
 * was built with.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.home.HomeScreen

/**
 * topBarVisible is an immutable value captured when the route is built. The screen sees a
 * different value only when the host creates a new HomeRoute.
 */
internal class HomeRoute(
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
    private val openVideoPlayer: (movie: Movie) -> Unit,
    private val navController: NavHostController,
    private val onTopBarVisibilityChange: (isVisible: Boolean) -> Unit,
    private val topBarVisible: Boolean,
) {

    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        it: NavBackStackEntry,
    ) {
        // Slugs and category ids go into withArgs unchanged. The continue-watching destination
        // takes no argument, so it is invoked empty.
        HomeScreen(
            openMovieDetails = { openMovieDetailsScreen(it.id) },
            openVideoPlayer = openVideoPlayer,
            openPlatformDetail = { platformSlug ->
                navController.navigate(Screens.PlatformDetail.withArgs(platformSlug))
            },
            openCollectionDetail = { slug ->
                navController.navigate(Screens.CollectionDetail.withArgs(slug))
            },
            openCategory = { categoryId ->
                navController.navigate(Screens.CategoryBrowse.withArgs(categoryId))
            },
            openContinueWatchingAll = {
                navController.navigate(Screens.ContinueWatchingAll())
            },
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            topBarVisible = topBarVisible
        )
    }

}
