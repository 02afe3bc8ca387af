/*
 * Renders movie details inside WatchedIdsProvider and maps the screen's callbacks to navigation.
 * Playing opens the video player, back pops and sets the shared return flag, choosing a movie
 * replaces the current details entry, and choosing an actor opens that actor's movies.
 */
package com.eltarex.stream.presentation

import androidx.navigation.NavHostController
import com.eltarex.stream.presentation.screens.Screens

/** Content of the movie details route, wrapped in the watched-ids provider. */
internal class WatchedMovieDetailsDestination(
    private val navController: NavHostController,
    private val isComingBackFromDifferentScreen: androidx.compose.runtime.MutableState<Boolean>,
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.animation.AnimatedContentScope, entry: androidx.navigation.NavBackStackEntry)
    {
        com.eltarex.stream.presentation.common.WatchedIdsProvider {
            // Back logs the navigateUp result and sets the flag only if an entry was popped. The
            // actor name is URL-encoded as UTF-8 before it becomes a route argument, so "Ann Lee"
            // is passed as "Ann+Lee".
            com.eltarex.stream.presentation.screens.movies.MovieDetailsScreen(
                { movieId -> navController.navigate(Screens.VideoPlayer.withArgs(movieId)) },
                { val popped = navController.navigateUp(); android.util.Log.d("Mugi-Back", "App MovieDetails.onBackPressed → navigateUp() returned $popped"); if (popped) isComingBackFromDifferentScreen.value = true },
                { movie -> // replace the current details entry with the selected movie's details
                    navController.navigate(Screens.MovieDetails.withArgs(movie.id)) { popUpTo(Screens.MovieDetails()) { inclusive = true } }
                },
                { actorName -> navController.navigate(Screens.ActorMovies.withArgs(java.net.URLEncoder.encode(actorName, "UTF-8"))) }
            )
        }
    }
}
