package com.eltarex.stream.presentation.screens.dashboard

import android.content.Context
import android.content.SharedPreferences
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Animation
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LiveTv
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.TheaterComedy
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.utils.Padding

/** Body routes an IPTV-only account may open; every other tab is VOD and shows the upsell. */
private val IptvRoutes = setOf(Screens.LiveTv(), Screens.Profile())

/**
 * The post-login shell: side rail (TV) or bottom bar (phone), the inner NavHost [Body] with every
 * tab, the Back exit dialog, the IPTV-only VOD upsell, the notifications centre and its toast, the
 * welcome pill, the app update overlay and the VPN badge. Built from [DashboardScreenBoxContent] →
 * [DashboardScreenInnerContent] → [DashboardContentLambda].
 */
@Composable
fun DashboardScreen(
    onCategoryClicked: (categoryId: String) -> Unit,
    onMovieClick: (movieId: String) -> Unit,
    onVideoClick: (movie: Movie) -> Unit,
    isComingBackFromDifferentScreen: Boolean,
    setIsComingBackFromDifferentScreen: () -> Unit,
    onBackPressed: () -> Unit,
    onLoginNavigate: () -> Unit,
    viewModel: DashboardViewModel = hiltViewModel(),
) {
    // The inner NavHost's controller. It is remembered here, so each tab's back stack lasts as
    // long as the dashboard does.
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before the first entry is on the stack the route is null. Home stands in so that the IPTV
    // redirect and the rail's active flags both treat this as Home.
    val currentRoute = backStackEntry?.destination?.route ?: Screens.Home()

    val isIptvOnlyState = viewModel.isIptvOnly.collectAsStateWithLifecycle()
    val currentUserState = viewModel.currentUser.collectAsStateWithLifecycle()
    val selectedProfileState = viewModel.selectedProfile.collectAsStateWithLifecycle()
    val selectedUserProfileState = viewModel.selectedUserProfile.collectAsStateWithLifecycle()
    val vpnActiveState = viewModel.vpnActive.collectAsStateWithLifecycle()

    // Saveable, so the top bar's visibility survives a configuration change. The dialog flags
    // below only use remember, so they start closed again after recreation.
    val topBarVisibleState = rememberSaveable { mutableStateOf(true) }
    val showExitDialogState = remember { mutableStateOf(false) }
    val showVodUpsellState = remember { mutableStateOf(false) }
    val showNotificationsDialogState = remember { mutableStateOf(false) }
    // Welcome pill ("Benvenuto, …"), once per dashboard entry.
    val welcomeVisibleState = remember { mutableStateOf(false) }
    val welcomeNameState = remember { mutableStateOf("") }
    // Saveable, so a rotation does not show the welcome pill a second time. The pill's own
    // visibility and name are not saved.
    var welcomeShown by rememberSaveable { mutableStateOf(false) }
    // New-notification toast, raised by a push saved in the "mugi_push" preferences.
    val toastVisibleState = remember { mutableStateOf(false) }
    val toastTitleState = remember { mutableStateOf("") }
    // Counts pushes since the centre was last opened. It is saveable, so the dot survives
    // recreation.
    var notificationsUnreadCount by rememberSaveable { mutableIntStateOf(0) }

    // Back on a tab's root opens the exit dialog; the inner NavHost handles Back first while it
    // has more than one entry.
    BackHandler(enabled = !showExitDialogState.value) { showExitDialogState.value = true }

    // The flag is set by the screens that return here; the dashboard reads it once and clears it.
    LaunchedEffect(isComingBackFromDifferentScreen) {
        // The clearer runs only when the flag is true, so the rerun after it drops to false does
        // nothing.
        if (isComingBackFromDifferentScreen) setIsComingBackFromDifferentScreen()
    }

    // "Impostazioni" on the profile picker asks for the profile area.
    LaunchedEffect(Unit) {
        // This can run before the NavHost has a destination, so Home stands in as the current
        // route.
        if (viewModel.consumeOpenProfileFlag()) {
            dashboardScreenNavigate(
                navController.currentDestination?.route ?: Screens.Home(),
                navController,
                Screens.Profile,
            )
        }
    }

    // IPTV-only accounts start on live TV; a VOD tab reached another way shows the upsell.
    val isIptvOnly = isIptvOnlyState.value
    // Keyed on the route, so every tab change checks again. A VOD route reached while the account
    // is IPTV-only raises the upsell each time.
    LaunchedEffect(isIptvOnly, currentRoute) {
        if (!isIptvOnly) return@LaunchedEffect
        if (currentRoute == Screens.Home()) {
            // Home leaves the stack, so Back on live TV reaches the exit dialog.
            navController.navigate(Screens.LiveTv()) {
                // Inclusive, so the start destination is popped as well as everything above it.
                popUpTo(navController.graph.findStartDestination().id) { inclusive = true }
            }
        } else if (currentRoute !in IptvRoutes) {
            showVodUpsellState.value = true
        }
    }

    // The selected profile's name wins over the account name. If both are null the name is "", and
    // the blank check skips the pill.
    val welcomeName = selectedUserProfileState.value?.name
        ?: currentUserState.value?.name.orEmpty()
    // Keyed on the name, so a profile that loads late still triggers the pill. welcomeShown stops
    // a second showing. Coming back from another screen skips the pill without setting
    // welcomeShown.
    LaunchedEffect(welcomeName) {
        if (welcomeShown || welcomeName.isBlank() || isComingBackFromDifferentScreen) return@LaunchedEffect
        welcomeShown = true
        welcomeNameState.value = welcomeName
        welcomeVisibleState.value = true
        // The pill stays up for 4 s.
        kotlinx.coroutines.delay(4_000)
        welcomeVisibleState.value = false
    }

    // A push saved by the device (title, body, ts) raises the toast and the unread dot.
    val context = LocalContext.current
    // Keyed on the context: a new context disposes the old registration and registers again.
    DisposableEffect(context) {
        val prefs = context.getSharedPreferences("mugi_push", Context.MODE_PRIVATE)
        // SharedPreferences holds its listeners only weakly, so this listener needs a strong
        // reference for as long as the effect is active. Only a change to the ts key reacts, so
        // the title must be written no later than the ts, or an older title is shown.
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == "push.last.ts") {
                toastTitleState.value = p.getString("push.last.title", null).orEmpty()
                toastVisibleState.value = true
                notificationsUnreadCount += 1
            }
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        SharedPreferencesDisposable(prefs, listener)
    }
    // Opening the centre marks everything read.
    LaunchedEffect(showNotificationsDialogState.value) {
        // The count resets only when the centre opens; closing it leaves the count at 0.
        if (showNotificationsDialogState.value) notificationsUnreadCount = 0
    }

    // Rebuilt on every recomposition. The click handlers read isIptvOnlyState when clicked, not
    // when built.
    val railEntries = dashboardTabs().map { (screen, label, icon) ->
        RailEntry(
            label = label,
            icon = icon,
            active = currentRoute == screen(),
            onClick = {
                if (isIptvOnlyState.value && screen() !in IptvRoutes) {
                    // A blocked tab never navigates, so the current route stays as it is.
                    showVodUpsellState.value = true
                } else {
                    dashboardScreenNavigate(currentRoute, navController, screen)
                }
            },
        )
    }

    Box(modifier = Modifier.fillMaxSize()) {
        DashboardScreenBoxContent(
            onBackPressed, showVodUpsellState, onMovieClick, onCategoryClicked, onVideoClick,
            navController, topBarVisibleState, railEntries, currentRoute, isIptvOnlyState,
            viewModel, notificationsUnreadCount, showNotificationsDialogState,
            currentUserState, selectedProfileState, selectedUserProfileState,
            showExitDialogState, welcomeVisibleState, welcomeNameState, vpnActiveState,
        )(this)

        // Drawn after the content, so the toast sits above every tab and dialog layer in this Box.
        AnimatedVisibility(
            visible = toastVisibleState.value,
            enter = slideInVertically { -it } + fadeIn(),
            exit = slideOutVertically { -it } + fadeOut(),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 24.dp),
        ) {
            DashboardNotificationToastContent(
                toastTitleState,
                toastVisibleState,
                showNotificationsDialogState,
            )(this)
        }
    }
}

/**
 * Destructured by position in the map above: screen, label, icon.
 */
private data class DashboardTab(
    val screen: Screens,
    val label: String,
    val icon: androidx.compose.ui.graphics.vector.ImageVector,
)

/** The tabs of the rail and of the bottom bar, in display order (labels are unique keys). */
@Composable
private fun dashboardTabs(): List<DashboardTab> = listOf(
    DashboardTab(Screens.Home, stringResource(R.string.tab_home), Icons.Filled.Home),
    DashboardTab(Screens.Movies, stringResource(R.string.tab_movies), Icons.Filled.Movie),
    DashboardTab(Screens.Shows, stringResource(R.string.tab_shows), Icons.Filled.Tv),
    DashboardTab(Screens.Anime, "Anime", Icons.Filled.Animation),
    DashboardTab(Screens.Kids, "Kids", Icons.Filled.ChildCare),
    DashboardTab(Screens.LiveTv, "Live TV", Icons.Filled.LiveTv),
    DashboardTab(Screens.Platforms, "Piattaforme", Icons.Filled.Apps),
    DashboardTab(Screens.Categories, stringResource(R.string.tab_categories), Icons.Filled.Category),
    DashboardTab(Screens.MoodCinema, "Mood", Icons.Filled.TheaterComedy),
    DashboardTab(Screens.Favourites, stringResource(R.string.tab_favourites), Icons.Filled.Favorite),
)

/**
 * Opens [screen] in the dashboard's inner NavHost unless it is already the current route; tabs
 * replace each other above the start destination, keeping their saved state.
 */
internal fun dashboardScreenNavigate(currentRoute: String, navController: NavHostController, screen: Screens) {
    /**
     * Reselecting the current tab is a no-op, so it is not pushed a second time.
     */
    if (currentRoute == screen()) return
    navController.navigate(screen()) {
        // saveState stores the stack of the tab being left, so restoreState brings it back when
        // that tab is chosen again.
        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
        // Stops a second copy of the same route landing on top of itself.
        launchSingleTop = true
        restoreState = true
    }
}

/** Outer padding of the dashboard's screens. */
private val ParentPaddingHorizontal = 58.dp
/**
 * Child padding adds 8 dp to each side: 58 + 8 = 66 dp horizontally, and 16 dp top and bottom.
 */
private val ParentPaddingVertical = 16.dp

/** Padding of the rows and sections inside a dashboard screen. */
@Composable
fun rememberChildPadding(): Padding = remember {
    // No keys: built once per call site, because every input is a constant.
    Padding(
        start = ParentPaddingHorizontal + 8.dp,
        top = ParentPaddingVertical,
        end = ParentPaddingHorizontal + 8.dp,
        bottom = ParentPaddingVertical,
    )
}
