/*
 * Defines every navigation destination as an enum constant, with optional path-argument names, a
 * flag for top-level tabs, an optional tab icon and a label string resource. Calling a constant
 * like a function gives the route pattern to register, and withArgs gives the concrete route to
 * navigate to. For example, MovieDetails() is "MovieDetails/{movieId}" and
 * MovieDetails.withArgs(42) is "MovieDetails/42".
 */
package com.eltarex.stream.presentation.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.ui.graphics.vector.ImageVector
import com.eltarex.stream.R

/**
 * Only the six tab constants set labelRes, and only Search also sets tabIcon; the rest leave it
 * null.
 */
enum class Screens( private val args: List<String>? = null, val isTabItem: Boolean = false, val tabIcon: ImageVector? = null, val labelRes: Int? = null) {
    Login,
    Profile,
    Home(isTabItem = true, labelRes = R.string.tab_home),
    Categories(isTabItem = true, labelRes = R.string.tab_categories),
    Movies(isTabItem = true, labelRes = R.string.tab_movies),
    Shows(isTabItem = true, labelRes = R.string.tab_shows),
    Favourites(isTabItem = true, labelRes = R.string.tab_favourites),
    Search(isTabItem = true, tabIcon = Icons.Default.Search, labelRes = R.string.tab_search),
    CategoryMovieList(args = listOf("categoryId")),
    ContinueWatchingAll,
    CategoryBrowse(args = listOf("categoryId")),
    ActorMovies(args = listOf("actorName")),
    MovieDetails(args = listOf("movieId")),
    Dashboard,
    VideoPlayer(args = listOf("movieId")),
    DeviceLogin,
    PinLogin,
    IptvCodeLogin,
    LiveTv,
    Anime,
    Kids,
    Platforms,
    PlatformDetail(args = listOf("platformSlug")),
    MoodCinema,
    CollectionDetail(args = listOf("collectionSlug")),
    ProfileSelection,
    CreateProfile,
    ;

    /** Route pattern with a `{placeholder}` segment for each argument. */
    operator fun invoke(): String {
        val builder = StringBuilder()
        // When args is null, the route is just the constant's name, with no trailing slash.
        args?.forEach { arg ->
            builder.append("/{$arg}")
        }
        return name + builder
    }

    /** Concrete route with the given values as path segments. */
    fun withArgs(vararg args: Any): String {
        val builder = StringBuilder()
        // Values are appended in the order given, so they must follow the order of the names in
        // args.
        args.forEach { arg ->
            builder.append("/$arg")
        }
        return name + builder
    }

}
