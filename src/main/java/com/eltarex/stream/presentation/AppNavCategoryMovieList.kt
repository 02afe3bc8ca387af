/*
 * Wires the category movie list screen into navigation: invoke, run for a back stack entry inside
 * an animated scope, builds a back callback and a movie-selection callback from the nav controller
 * and a shared flag, then passes both to CategoryMovieListScreen.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.categories.CategoryMovieListScreen

internal class AppNavCategoryMovieList(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: MutableState<Boolean>,
) {

    @Composable
    operator fun AnimatedContentScope.invoke(it: NavBackStackEntry) {

        // The shared flag becomes true only when navigateUp actually popped a destination; a
        // failed navigateUp leaves it unchanged.
        val onBack: () -> Unit = {
            if (navController.navigateUp()) isComingBackFromDifferentScreen.value = true
        }
        // Here it is the chosen Movie, not the back stack entry, and its id fills the details
        // route.
        val onMovieSelected: (Movie) -> Unit = {
            navController.navigate(
                Screens.MovieDetails.withArgs(
                    it.id
                )
            )
        }

        CategoryMovieListScreen(
            onBack = onBack,
            onMovieSelected = onMovieSelected,
        )

    }
}
