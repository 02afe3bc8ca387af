/*
 * Root composable: it shows a splash until at least 1.5 s have passed and the view model has
 * decided where to start, then builds the navigation graph. The view model's start flow picks
 * Dashboard, ProfileSelection or Login as the graph's first route. Auth events from the view
 * model's bus are collected while the graph is composed and turned into navigation by
 * AuthEventCollector. Each route hands its content to a destination object that gets the nav
 * controller; the list, details, actor, dashboard and player routes also share one MutableState
 * flag.
 */
package com.eltarex.stream.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.eltarex.stream.data.auth.AuthEvent
import com.eltarex.stream.presentation.common.EltarexSplash
import com.eltarex.stream.presentation.screens.Screens
import kotlinx.coroutines.delay

@Composable
fun App(onBackPressed: () -> Unit) {
    // Obtained before NavHost, so it is scoped to the owner above the graph rather than to a
    // back-stack entry; the auth handler and the profile-selection route share this one instance.
    val appViewModel: AppViewModel = hiltViewModel()
    
    // Checking keeps the splash up until the start flow emits a real destination.
    var startDestination by remember { mutableStateOf<StartDestination>(StartDestination.Checking) }
    var splashDone by remember { mutableStateOf(false) }

    // Each emission overwrites startDestination, and the splash condition below reads the latest
    // value.
    LaunchedEffect(Unit) {
        appViewModel.start.collect { start ->
            startDestination = start
        }
    }

    // Sets a minimum splash time. If start resolves at 400 ms, the splash lasts until 1500 ms; if
    // it resolves at 2000 ms, the splash lasts until 2000 ms.
    LaunchedEffect(Unit) {
        delay(1500)
        splashDone = true
    }

    // Both conditions must clear. The early return means the nav controller, flag and graph below
    // are only created once the splash is gone.
    if (!splashDone || startDestination == StartDestination.Checking) {
        EltarexSplash()
        return
    }

    val navController = rememberNavController()

    // The state is read once, so the when below works on a single value.
    val currentStartDestination = startDestination
    // One "coming back from a different screen" flag is shared by the list, details, actor,
    // dashboard and player routes: a route that pops back raises it, the dashboard clears it.
    val isPlayerFullscreen = remember { mutableStateOf(false) }

    // ── Auth event handler ──────────
    val authEventBus = appViewModel.authEventBus
    // Keyed on the controller, so the collector restarts if a new controller is remembered. It
    // only starts after the splash, once a graph exists to navigate.
    LaunchedEffect(navController) {
        authEventBus.events.collect { event ->
            handleAuthEvent(event, appViewModel, navController)
        }
    }
     // Any other value falls through to Login. Checking never gets here because of the early
     // return above.
     val effectiveStartDest = when (currentStartDestination) {
         StartDestination.Dashboard -> Screens.Dashboard()
         StartDestination.ProfileSelection -> Screens.ProfileSelection()
         else -> Screens.Login()
     }

     // Forward navigation fades in over 300 ms while growing from 96% scale. Popping fades the old
     // screen out over 200 ms while shrinking it to 96%.
     NavHost(
          navController = navController, 
         startDestination = effectiveStartDest,
          enterTransition = { fadeIn(tween(300)) + scaleIn(tween(300), initialScale = 0.96f) },
          exitTransition = { fadeOut(tween(250)) },
          popEnterTransition = { fadeIn(tween(250)) },
          popExitTransition = { fadeOut(tween(200)) + scaleOut(tween(200), targetScale = 0.96f) }
     ) {
         composable(Screens.Login()) { loginContent(navController) }
         composable(Screens.IptvCodeLogin()) { iptvCodeLoginContent(navController) }
         composable(Screens.DeviceLogin()) { deviceLoginContent(navController) }
         composable(Screens.PinLogin()) { pinLoginContent(navController) }
         // Passes the App-level view model, so profile choices reach the same instance that emits
         // start.
         composable(Screens.ProfileSelection()) { profileSelectionContent(navController, appViewModel) }
         composable(Screens.CreateProfile()) { createProfileContent(navController) }
         // categoryId is declared as a string argument, which the destination reads from its
         // back-stack entry.
         composable(Screens.CategoryMovieList(), arguments = listOf(
             navArgument("categoryId") { type = NavType.StringType }
         )
         ) { categoryMovieListContent(navController, isPlayerFullscreen) }
         composable(Screens.MovieDetails(), arguments = listOf(
             navArgument("movieId") { type = NavType.StringType }
         )
         ) { movieDetailsContent(navController, isPlayerFullscreen) }
         composable(Screens.ActorMovies(), arguments = listOf(
             navArgument("actorName") { type = NavType.StringType }
         )
         ) { actorMoviesContent(navController, isPlayerFullscreen) }
         composable(Screens.Dashboard()) { dashboardContent(navController, onBackPressed, isPlayerFullscreen) }
         composable(Screens.VideoPlayer(), arguments = listOf(
             navArgument("movieId") { type = NavType.StringType }
         )
         ) { videoPlayerContent(navController, isPlayerFullscreen) }
     }
 }

/** Auth events from the bus move the whole app: logout / 401 to Login, switch profile to the picker. */
private suspend fun handleAuthEvent(event: AuthEvent, appViewModel: AppViewModel, navController: NavHostController) =
    AuthEventCollector(appViewModel, navController).emit(event)

/** The back-stack entry being composed: NavHost provides it as the composition's ViewModel owner. */
@Composable
private fun composingEntry(): NavBackStackEntry = LocalViewModelStoreOwner.current as NavBackStackEntry

// ── Route contents: each hands on to its destination class ──────────

@Composable
private fun AnimatedContentScope.loginContent(navController: NavHostController) =
    LoginDestination(navController)(this, composingEntry())

/**
 * Gets only the controller, with neither the animation scope nor the back-stack entry.
 */
@Composable
private fun iptvCodeLoginContent(navController: NavHostController) =
    IptvCodeLoginDestination(navController).Content()

@Composable
private fun deviceLoginContent(navController: NavHostController) =
    DeviceLoginDestination(navController).Content()

@Composable
private fun pinLoginContent(navController: NavHostController) =
    PinLoginDestination(navController).Content()

/**
 * with makes the destination the receiver of invoke, and the enclosing animation scope stays an
 * implicit receiver.
 */
@Composable
private fun AnimatedContentScope.profileSelectionContent(navController: NavHostController, appViewModel: AppViewModel) =
    with(AppNavProfileSelection(navController, appViewModel)) { invoke(composingEntry()) }

@Composable
private fun AnimatedContentScope.createProfileContent(navController: NavHostController) =
    with(AppNavCreateProfileWizard(navController)) { invoke(composingEntry()) }

/**
 * The shared flag is passed under the name comingBack; this list route is one that raises it when
 * popping back.
 */
@Composable
private fun AnimatedContentScope.categoryMovieListContent(navController: NavHostController, comingBack: MutableState<Boolean>) =
    with(AppNavCategoryMovieList(navController, comingBack)) { invoke(composingEntry()) }

/**
 * Called as a function with the animation scope and the entry, like the login route.
 */
@Composable
private fun AnimatedContentScope.movieDetailsContent(navController: NavHostController, comingBack: MutableState<Boolean>) =
    WatchedMovieDetailsDestination(navController, comingBack)(this, composingEntry())

@Composable
private fun AnimatedContentScope.actorMoviesContent(navController: NavHostController, comingBack: MutableState<Boolean>) =
    ActorMoviesDestination(navController, comingBack)(this, composingEntry())

/**
 * onBackPressed comes straight from App's caller, so the dashboard decides when back leaves the
 * app.
 */
@Composable
private fun dashboardContent(navController: NavHostController, onBackPressed: () -> Unit, comingBack: MutableState<Boolean>) =
    DashboardDestination(navController, onBackPressed, comingBack).Content()

/**
 * The player gets the flag but no animation scope or entry.
 */
@Composable
private fun videoPlayerContent(navController: NavHostController, comingBack: MutableState<Boolean>) =
    VideoPlayerDestination(navController, comingBack).Content()
