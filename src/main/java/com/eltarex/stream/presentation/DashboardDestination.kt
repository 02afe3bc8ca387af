/*
 * Turns the dashboard screen's callbacks into navigation calls on the NavHostController. Category,
 * movie and video clicks push the matching route built from the clicked id. The login callback
 * leaves the app's screens for the login route. A MutableState held outside records whether the
 * user came back from another screen; the dashboard reads it and resets it to false through a
 * callback.
 */
package com.eltarex.stream.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.dashboard.DashboardScreen

class DashboardDestination(
    private val navController: NavHostController,
    private val onBackPressed: () -> Unit,
    private val comingBackState: MutableState<Boolean>
) {
    @Composable
    fun Content() {
        // Reading the value here makes this composable recompose whenever another screen sets the
        // flag.
        val isComingBackFromDifferentScreen = comingBackState.value
        DashboardScreen(
            onCategoryClicked = { categoryId -> navController.navigate(Screens.CategoryMovieList.withArgs(categoryId)) },
            onMovieClick = { movieId -> navController.navigate(Screens.MovieDetails.withArgs(movieId)) },
            onVideoClick = { movie -> navController.navigate(Screens.VideoPlayer.withArgs(movie.id)) },
            isComingBackFromDifferentScreen = isComingBackFromDifferentScreen,
            setIsComingBackFromDifferentScreen = { comingBackState.value = false },
            onBackPressed = onBackPressed,
            onLoginNavigate = {
                // Clear the whole back stack before returning to login
                navController.navigate(Screens.Login()) {
                    popUpTo(0) {
                        inclusive = true
                    }
                }
            }
        )
    }
}
