/*
 * Shows CategoriesScreen in BrowseMode.ALL, starting from the categoryId argument on the back
 * stack entry. It also wires in the host's top-bar and movie-details callbacks.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.categories.BrowseMode
import com.eltarex.stream.presentation.screens.categories.CategoriesScreen

internal class CategoryBrowseRoute(
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val openMovieDetailsScreen: (movieId: String) -> Unit,
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedContentScope, entry: NavBackStackEntry) {
        // categoryId is null when the entry has no arguments or no such key. Unlike the slug
        // routes, the screen is still shown in that case.
        CategoriesScreen(
            mode = BrowseMode.ALL,
            categoryId = entry.arguments?.getString("categoryId"),
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            openMovieDetails = { openMovieDetailsScreen(it.id) },
        )
    }

}
