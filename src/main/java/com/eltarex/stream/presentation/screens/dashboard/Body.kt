/*
 * Hosts every dashboard destination in one `NavHost` driven by a controller shared with the
 * navigation bars, starting at Home. Each destination passes the callbacks it needs to a builder
 * function. The builder's result is then invoked with the destination's scope and its back stack
 * entry. Three routes declare a string argument that their destination reads from that entry.
 * Moves that leave the dashboard use the callbacks passed in, while moves inside it go through
 * `navHelperScreen`.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.Screens

/**
 * The dashboard's inner NavHost: every tab and the pages opened from them. Routes leaving the
 * dashboard (category list, details, player) go through the App-level callbacks.
 *
 * @param navHelperScreen the inner controller, shared with the rail and bottom bar.
 * @param screen whether the top bar is visible.
 */
@Composable
internal fun Body(
    openCategoryMovieList: (categoryId: String) -> Unit,
    openMovieDetailsScreen: (movieId: String) -> Unit,
    openVideoPlayer: (Movie) -> Unit,
    navHelperScreen: NavHostController,
    screen: Boolean,
    onTopBarVisibilityCallback: (Boolean) -> Unit,
) {
    // Home is the start destination, so it is the first entry on this controller's back stack.
    NavHost(
        navController = navHelperScreen,
        startDestination = Screens.Home(),
    ) {
        // Destinations that navigate further within the dashboard receive `navHelperScreen`; the
        // others only get the outward callbacks.
        composable(Screens.Home()) {
            HomeRoute(openMovieDetailsScreen, openVideoPlayer, navHelperScreen, onTopBarVisibilityCallback, screen)(this, it)
        }
        composable(Screens.Categories()) {
            CategoriesRoute(openCategoryMovieList, onTopBarVisibilityCallback, openMovieDetailsScreen, navHelperScreen)(this, it)
        }
        composable(Screens.Movies()) {
            BodyMoviesEntry(onTopBarVisibilityCallback, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Shows()) {
            BodyTvEntry(onTopBarVisibilityCallback, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Anime()) {
            CategoriesDestination(onTopBarVisibilityCallback, openMovieDetailsScreen)(this, it)
        }
        composable(Screens.Kids()) {
            SectionDestination(openMovieDetailsScreen, onTopBarVisibilityCallback, screen)(this, it)
        }
        composable(Screens.Favourites()) {
            BodyFavouritesEntry(openMovieDetailsScreen, onTopBarVisibilityCallback, screen)(this, it)
        }
        composable(Screens.Search()) {
            SearchDestination(openMovieDetailsScreen, onTopBarVisibilityCallback)(this, it)
        }
        composable(Screens.LiveTv()) {
            LiveTvDestination(openVideoPlayer, onTopBarVisibilityCallback)(this, it)
        }
        composable(Screens.Platforms()) {
            PlatformsDestination(navHelperScreen, onTopBarVisibilityCallback)(this, it)
        }
        // `platformSlug` is declared as a string, so the entry passes the route's slug segment to
        // the detail route as text.
        composable(
            Screens.PlatformDetail(),
            arguments = listOf(navArgument("platformSlug") { type = NavType.StringType }),
        ) {
            PlatformDetailRoute(openMovieDetailsScreen, onTopBarVisibilityCallback)(this, it)
        }
        composable(Screens.MoodCinema()) {
            MoodCinemaDestination(openMovieDetailsScreen, navHelperScreen, onTopBarVisibilityCallback)(this, it)
        }
        // The collection slug arrives here as a string argument; the collection screen reloads
        // whenever it changes.
        composable(
            Screens.CollectionDetail(),
            arguments = listOf(navArgument("collectionSlug") { type = NavType.StringType }),
        ) {
            CollectionDetailRoute(openMovieDetailsScreen, navHelperScreen, onTopBarVisibilityCallback)(this, it)
        }
        // `categoryId` is typed as a string even when it holds a numeric id.
        composable(
            Screens.CategoryBrowse(),
            arguments = listOf(navArgument("categoryId") { type = NavType.StringType }),
        ) {
            CategoryBrowseRoute(onTopBarVisibilityCallback, openMovieDetailsScreen)(this, it)
        }
        // This destination and `Profile` are the only ones given no top bar callback.
        composable(Screens.ContinueWatchingAll()) {
            ContinueWatchingAllRoute(openMovieDetailsScreen, navHelperScreen)(this, it)
        }
        composable(Screens.Profile()) {
            ProfileDestination(openMovieDetailsScreen)(this, it)
        }
    }
}
