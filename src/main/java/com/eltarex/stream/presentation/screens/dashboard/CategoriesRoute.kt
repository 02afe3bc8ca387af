/*
 * Connects a navigation destination to CategoriesScreen. The route is built with the host's
 * callbacks and nav controller, and each composition passes them to the screen. The platform
 * action is the one action that navigates here, through navController.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class CategoriesRoute(
    private val openCategoryMovieList: (categoryId: String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, it: NavBackStackEntry) {
        // In the openMovieDetails lambda, it is the item that the screen reports, not the
        // NavBackStackEntry parameter it shadows. Only that item's id is passed on.
        CategoriesScreen(
            openMovieDetails = { openMovieDetailsScreen(it.id) },
            openCategory = openCategoryMovieList,
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openPlatformDetail = { platformSlug ->
                navController.navigate(Screens.PlatformDetail.withArgs(platformSlug))
            },
        )
    }

}
