/*
 * Builds the profile area as a list of sections with a nested navigation host that shows the
 * chosen section's screen. On mobile devices, or when the available width is under 620 dp, it
 * shows a scrolling tab row above the host. Otherwise it shows a focusable sidebar column beside
 * the host. Both layouts send clicks through one shared callback. That callback asks the view
 * model to switch profile, or replaces the current route on the back stack with the chosen
 * section's route. The back-stack state drives which item is shown as selected, and a key handler
 * reads a shared flag that records whether the sidebar holds focus.
 */
package com.eltarex.stream.presentation.screens.profile

import android.util.Log
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.ListItem
import androidx.tv.material3.ListItemDefaults
import androidx.tv.material3.MaterialTheme
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import com.eltarex.stream.presentation.theme.EltarexStreamTheme

private val ProfileTabRed = Color(0xFFE50914)

@Composable
fun ProfileScreen(
    sidebarWidthFraction: Float = 0.32f,
    onMovieClick: (streamId: String) -> Unit = {},
) {
    val padding = rememberChildPadding()
    val navController = rememberNavController()
    // Obtained through Hilt; only its switchProfile is used here, when the SwitchProfile entry is
    // chosen.
    val switchProfileVm: ProfileViewModel = hiltViewModel()
    // Read as state so that each navigation recomposes the screen, which updates the selected item
    // and rebuilds the click callback below.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Null until the host has a destination, in which case no item is selected and navigation
    // skips the popUpTo step.
    val currentDestination = backStackEntry?.destination?.route

    val requester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Kept as a state holder rather than a plain Boolean so the key handler, created once, always
    // reads the current value.
    val isLeftColumnFocused = remember { mutableStateOf(false) }

    // One FocusRequester per sidebar item
    val sidebarFocusRequesters = remember {
        List(ProfileScreens.entries.size) { FocusRequester() }
    }

    // Initial focus lands on the first sidebar item, the only one that also carries this
    // requester. runCatching: the sidebar sits inside BoxWithConstraints and may not be laid out
    // yet when this runs (an unattached requester throws).
    LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Keyed on currentDestination so the lambda compares against the route that is current
        // now; a stale capture would repeat navigation to the open section or skip it. For
        // example, on the Accounts route, choosing Settings navigates and pops Accounts
        // inclusively, leaving Settings alone on the stack, while choosing Accounts again does
        // nothing.
        val onNavigate: (ProfileScreens) -> Unit =
            remember(switchProfileVm, currentDestination, navController) {
                { screen ->
                    if (screen == ProfileScreens.SwitchProfile) {
                        switchProfileVm.switchProfile()
                    } else if (currentDestination != screen.name) {
                        navController.navigate(screen()) {
                            currentDestination?.let { popUpTo(it) { inclusive = true } }
                            launchSingleTop = true
                        }
                    }
                }
            }
        // The compact branch never attaches the first-item requester, so the initial requestFocus
        // in that case also ends up inside runCatching.
        if (isMobileDevice() || maxWidth < 620.dp) {
            CompactProfile(currentDestination, navController, onNavigate, onMovieClick)
            // Returning here skips the sidebar layout entirely for this composition.
            return@BoxWithConstraints
        }
        // Grouping the whole row lets directional focus move between the sidebar and the content
        // as one unit.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = padding.start, vertical = padding.top)
                .focusGroup(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Takes the given fraction of the width, 0.32 by default, and scrolls on its own when
            // the sections exceed the height.
            Column(
                modifier = Modifier
                    .fillMaxWidth(sidebarWidthFraction)
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    // Tracks whether any sidebar item currently has focus.
                    .onFocusChanged { s -> isLeftColumnFocused.value = s.hasFocus }
                    .focusGroup(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                ProfileScreens.entries.forEachIndexed { index, screenItem ->
                    key(index) {
                        // Rebuilt whenever onNavigate changes, which happens after every
                        // navigation, so a click never uses an outdated current route.
                        val onClick = remember(screenItem, onNavigate) { { onNavigate(screenItem) } }
                        // Selection is true only when the route string equals the entry's name, so
                        // routes and names must match for the highlight to appear.
                        val isSelected = currentDestination == screenItem.name

                        ListItem(
                            selected = isSelected,
                            onClick = onClick,
                            headlineContent = { ProfileScreenLabel(screenItem) },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(sidebarFocusRequesters[index])
                                .onFocusChanged { state ->
                                    if (state.isFocused) {
                                        // Debug-only trace of which sidebar item gained focus.
                                        Log.d("Mugi-ProfFocus", "ListItem[$index ${screenItem.name}] FOCUSED")
                                    }
                                }
                                .then(
                                    if (index == 0) Modifier.focusRequester(requester) else Modifier
                                )
                                .tvTouchClick(onClick),
                            trailingContent = { ProfileScreenIcon(screenItem) },
                            shape = ListItemDefaults.shape(
                                shape = MaterialTheme.shapes.extraSmall,
                            ),
                            colors = ListItemDefaults.colors(
                                focusedContainerColor = MaterialTheme.colorScheme.inverseSurface,
                                selectedContainerColor = MaterialTheme.colorScheme.inverseSurface.copy(alpha = 0.4f),
                                selectedContentColor = MaterialTheme.colorScheme.surface,
                            ),
                            scale = ListItemDefaults.scale(focusedScale = 1f),
                        )
                    }
                }
            }

            // Held outside the host so the selected language survives leaving and re-entering the
            // Language destination and configuration changes; the compact layout keeps its own
            // separate copy.
            val languageState = rememberSaveable { mutableIntStateOf(0) }

            // Rebuilt only when the focus manager changes; the same handler instance is reused
            // across recompositions.
            val handleKeyEvent = remember(focusManager) {
                ProfileKeyHandler(focusManager, isLeftColumnFocused)
            }

            NavHost(
                navController = navController,
                startDestination = ProfileScreens.Accounts(),
                modifier = Modifier
                    .fillMaxSize()
                    .onPreviewKeyEvent(handleKeyEvent),
            ) {
                composable(ProfileScreens.Accounts()) { AccountsScreen() }
                // Receives this nested controller, so it works on the profile back stack rather
                // than an outer one.
                composable(ProfileScreens.MyLines()) { MyLinesScreen(navController = navController) }
                composable(ProfileScreens.Settings()) { SettingsScreen() }
                composable(ProfileScreens.About()) { AboutScreen() }
                composable(ProfileScreens.Language()) { LanguageScreen(languageState) }
                composable(ProfileScreens.WatchHistory()) { WatchHistoryScreen() }
                // Movie selections from this section are passed straight out to the caller of
                // ProfileScreen.
                composable(ProfileScreens.Cronologia()) { CronologiaSection(onMovieClick = onMovieClick) }
                composable(ProfileScreens.SearchHistory()) { SearchHistoryScreen() }
                composable(ProfileScreens.AppUpdate()) { AppUpdateScreen() }
                composable(ProfileScreens.HelpAndSupport()) { HelpAndSupportScreen() }
            }
        }
    }
}

/**
 * Lays out the small-screen variant: a horizontal tab row above a host with the same ten
 * destinations, without the sidebar's focus tracking or key handling.
 */
@Composable
private fun CompactProfile(
    currentDestination: String?,
    navController: NavHostController,
    onNavigate: (ProfileScreens) -> Unit,
    onMovieClick: (streamId: String) -> Unit = {},
) {
    // Separate saveable slot from the wide layout's language state, so it does not carry that
    // layout's value.
    val languageState = rememberSaveable { mutableIntStateOf(0) }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        ProfileTabBar(
            list = ProfileScreens.entries,
            currentDestination = currentDestination,
            onNavigate = onNavigate,
        )
        NavHost(
            navController = navController,
            startDestination = ProfileScreens.Accounts(),
            modifier = Modifier.fillMaxSize(),
        ) {
            composable(ProfileScreens.Accounts()) { AccountsScreen() }
            composable(ProfileScreens.MyLines()) { MyLinesScreen(navController = navController) }
            composable(ProfileScreens.Settings()) { SettingsScreen() }
            composable(ProfileScreens.About()) { AboutScreen() }
            composable(ProfileScreens.Language()) { LanguageScreen(languageState) }
            composable(ProfileScreens.WatchHistory()) { WatchHistoryScreen() }
            composable(ProfileScreens.Cronologia()) { CronologiaSection(onMovieClick = onMovieClick) }
            composable(ProfileScreens.SearchHistory()) { SearchHistoryScreen() }
            composable(ProfileScreens.AppUpdate()) { AppUpdateScreen() }
            composable(ProfileScreens.HelpAndSupport()) { HelpAndSupportScreen() }
        }
    }
}

/**
 * Shows one tab per section in a horizontally scrolling row, each reporting clicks through the
 * shared navigation callback.
 */
@Composable
private fun ProfileTabBar(
    list: List<ProfileScreens>,
    currentDestination: String?,
    onNavigate: (ProfileScreens) -> Unit,
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 6.dp),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Enum constant names are unique, which keeps the lazy item keys unique as LazyRow
        // requires.
        items(list, key = { it.name }) { screen ->
            ProfileTabItem(
                screen = screen,
                currentDestination = currentDestination,
                onNavigate = onNavigate,
            )
        }
    }
}

/**
 * Renders the full screen inside the app theme for the design preview.
 */
@Preview
@Composable
fun ProfileScreenPreview() {
    EltarexStreamTheme { ProfileScreen() }
}
