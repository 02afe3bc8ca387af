/*
 * Renders the dashboard inside a BoxWithConstraints scope. Width and device type decide between a
 * bottom-bar layout and a left side-rail layout. Dialogs, an upsell modal, a welcome pill, an
 * update overlay and a VPN badge are then layered on top of that layout. Reading each constructor
 * delegate's value subscribes the composition to it, and the click lambdas write back to the same
 * MutableState delegates to open and close dialogs. Navigation goes through
 * dashboardScreenNavigate with the current route, and profile and VPN actions go to the view
 * model. Children are emitted in order within one Box scope, so later ones draw above earlier
 * ones.
 */
package com.eltarex.stream.presentation.screens.dashboard

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutQuart
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.AppSideRail
import com.eltarex.stream.presentation.common.IptvVodUpsellModal
import com.eltarex.stream.presentation.common.NotificationsDialog
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.screens.Screens
import com.eltarex.stream.presentation.screens.update.AppUpdateOverlay

// Content of the dashboard's BoxWithConstraints: navigation layout,
// dialogs, the info pill, the app update overlay and the VPN badge.
internal class DashboardContentLambda(
    private val onBackPressed: () -> Unit,
    private val showVodUpsellDelegate: MutableState<Boolean>,
    private val openMovieDetailsScreen: (String) -> Unit,
    private val openCategoryMovieList: (String) -> Unit,
    private val openVideoPlayer: (Movie) -> Unit,
    private val navController: NavHostController,
    private val topBarVisibleDelegate: MutableState<Boolean>,
    private val railEntries: List<RailEntry>,
    private val currentRoute: String,
    private val isIptvOnlyDelegate: State<Boolean>,
    private val viewModel: DashboardViewModel,
    private val notificationsUnreadCount: Int,
    private val showNotificationsDialogDelegate: MutableState<Boolean>,
    private val currentUserDelegate: State<UserDto?>,
    private val selectedProfileDelegate: State<EltarexProfile?>,
    private val selectedUserProfileDelegate: State<UserProfile?>,
    private val showExitDialogDelegate: MutableState<Boolean>,
    private val bannerVisibleDelegate: MutableState<Boolean>,
    private val bannerTitleDelegate: MutableState<String>,
    private val vpnActiveDelegate: State<Boolean>,
) {
    /**
     * The receiver is BoxWithConstraintsScope, so this can read maxWidth for the layout choice and
     * use align on the overlays; the operator modifier lets an instance be called like a function
     * inside that scope.
     */
    @Composable
    operator fun BoxWithConstraintsScope.invoke() {
        // Mobile devices, or any screen narrower than 620dp, use the
        // bottom bar; everything else gets the left side rail.
        val useMobileLayout = isMobileDevice() || maxWidth < 620.dp

        // For example, a 600dp-wide non-mobile window gets the bottom bar because 600 < 620, while
        // a 960dp TV screen gets the side rail.
        if (useMobileLayout) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // weight(1f) gives the body all the height left after the bottom bar is measured,
                // so the bar stays pinned at the bottom; focusGroup makes focus search treat the
                // body's children as one group.
                Box(modifier = Modifier.weight(1f).fillMaxWidth().focusGroup()) {
                    // The body receives the current top-bar flag and writes changes back through
                    // the callback into the shared delegate; the same call appears in the rail
                    // branch, so keep the two in step.
                    Body(
                        openCategoryMovieList = openCategoryMovieList,
                        openMovieDetailsScreen = openMovieDetailsScreen,
                        openVideoPlayer = openVideoPlayer,
                        navHelperScreen = navController,
                        screen = topBarVisibleDelegate.value,
                        onTopBarVisibilityCallback = { topBarVisibleDelegate.value = it },
                    )
                }
                // This compares the route string from Screens.Search() with currentRoute and
                // passes only the result to the bar.
                val isSearch = currentRoute == Screens.Search()
                // Search and profile clicks here behave the same as the side rail's, but the
                // parameter names differ (onChangeProfileClick, activeProfile,
                // notificationsUnreadCount).
                MobileBottomBar(
                    entries = railEntries,
                    isSearch = isSearch,
                    onSearchClick = {
                        dashboardScreenNavigate(currentRoute, navController, Screens.Search)
                    },
                    onChangeProfileClick = {
                        // IPTV-only users open the profile screen; others
                        // request a profile switch.
                        if (isIptvOnlyDelegate.value) {
                            // The IPTV-only check is read at click time, not at composition, so it
                            // uses the flag's value when the tap happens.
                            dashboardScreenNavigate(currentRoute, navController, Screens.Profile)
                        } else {
                            viewModel.requestSwitchProfile()
                        }
                    },
                    onNotificationsClick = {
                        showNotificationsDialogDelegate.value = true
                    },
                    currentUser = currentUserDelegate.value,
                    activeProfile = selectedProfileDelegate.value,
                    activeUserProfile = selectedUserProfileDelegate.value,
                    notificationsUnreadCount = notificationsUnreadCount,
                )
            }
        } else {
            // In rail mode the body and rail share one Box instead of a Row, so the rail overlays
            // the left edge.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The 68dp start padding is the only thing keeping the body clear of the rail that
                // is drawn over this strip; change it together with any change to the rail's
                // width.
                Box(modifier = Modifier.fillMaxSize().padding(start = 68.dp).focusGroup()) {
                    Body(
                        openCategoryMovieList = openCategoryMovieList,
                        openMovieDetailsScreen = openMovieDetailsScreen,
                        openVideoPlayer = openVideoPlayer,
                        navHelperScreen = navController,
                        screen = topBarVisibleDelegate.value,
                        onTopBarVisibilityCallback = { topBarVisibleDelegate.value = it },
                    )
                }
                // This Box is drawn after the body, so the rail sits above it, vertically centred
                // on the left edge.
                Box(modifier = Modifier.align(Alignment.CenterStart)) {
                    AppSideRail(
                        entries = railEntries,
                        onSearchClick = {
                            dashboardScreenNavigate(currentRoute, navController, Screens.Search)
                        },
                        onProfileClick = {
                            if (isIptvOnlyDelegate.value) {
                                // This is the same IPTV-only branching as the bottom bar's profile
                                // button.
                                dashboardScreenNavigate(currentRoute, navController, Screens.Profile)
                            } else {
                                viewModel.requestSwitchProfile()
                            }
                        },
                        onNotificationsClick = {
                            showNotificationsDialogDelegate.value = true
                        },
                        user = currentUserDelegate.value,
                        profile = selectedProfileDelegate.value,
                        userProfile = selectedUserProfileDelegate.value,
                        badgeCount = notificationsUnreadCount,
                    )
                }
            }
        }

        // Exit confirmation dialog.
        if (showExitDialogDelegate.value) {
            // Confirming clears the flag before calling onBackPressed, so the dialog leaves
            // composition whatever the back handler does next.
            ExitConfirmDialog(
                onConfirm = { showExitDialogDelegate.value = false; onBackPressed() },
                onDismiss = { showExitDialogDelegate.value = false },
            )
        }

        // IPTV VOD upsell modal.
        IptvVodUpsellModal(
            visible = showVodUpsellDelegate.value,
            onDismiss = { showVodUpsellDelegate.value = false },
        )

        // Notifications dialog; movie links open the movie details screen.
        if (showNotificationsDialogDelegate.value) {
            // The pattern is anchored at both ends, so only a URL that is exactly the movie prefix
            // followed by digits matches; a null URL becomes an empty string and never matches.
            NotificationsDialog(
                onDismiss = { showNotificationsDialogDelegate.value = false },
                onNotificationClick = { notif ->
                    val url = notif.url ?: ""
                    val urlRegex = Regex("^mugiwara://movie/(\\d+)$")
                    val match = urlRegex.find(url)
                    if (match != null) {
                        // Group 1 holds only the digits; for example, a URL ending in movie/42
                        // yields "42", and one ending in movie/42?ref=x fails the anchored match
                        // entirely.
                        val movieId = match.groupValues[1]
                        // The id is passed as the captured string without parsing. This handler
                        // does not clear the dialog flag itself.
                        openMovieDetailsScreen(movieId)
                    } else {
                        // Unmatched links are only logged under the NotifClick tag; nothing is
                        // opened.
                        Log.d("NotifClick", "URL non riconosciuto: $url")
                    }
                },
            )
        }

        // Top-right info pill: slides in from the right while the banner is
        // visible; hidden in IPTV-only mode.
        AnimatedVisibility(
            visible = bannerVisibleDelegate.value && !isIptvOnlyDelegate.value,
            enter =
                slideInHorizontally(
                    animationSpec = tween(durationMillis = 320, easing = EaseOutQuart),
                    initialOffsetX = { it },
                ) + fadeIn(tween(durationMillis = 220)),
            exit =
                slideOutHorizontally(
                    animationSpec = tween(durationMillis = 220),
                    targetOffsetX = { it },
                ) + fadeOut(tween(durationMillis = 180)),
            modifier =
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 84.dp, end = 32.dp),
        ) {
            // The surrounding AnimatedVisibility slides this pill in by its full width
            // (initialOffsetX returns the width) over 320ms with a 220ms fade, and exits over
            // 220ms with a 180ms fade. It is placed 84dp down and 32dp in from the top-right.
            // Background and border share one shape with 12dp start corners and 4dp end corners.
            // The background uses the gold at 12% alpha and the border uses it at 45%.
            Row(
                modifier =
                    Modifier
                        .background(
                            com.eltarex.stream.ui.theme.Eltarex.AmberGold
                                .copy(alpha = 0.12f),
                            RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 4.dp,
                                bottomStart = 12.dp,
                                bottomEnd = 4.dp,
                            ),
                        ).border(
                            1.dp,
                            com.eltarex.stream.ui.theme.Eltarex.AmberGold
                                .copy(alpha = 0.45f),
                            RoundedCornerShape(
                                topStart = 12.dp,
                                topEnd = 4.dp,
                                bottomStart = 12.dp,
                                bottomEnd = 4.dp,
                            ),
                        ).padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is a decorative glyph at 9sp, one size below the 10sp greeting and
                // separated from it by the row's 8dp spacing.
                Text(
                    text = "✦",
                    color = com.eltarex.stream.ui.theme.Eltarex.AmberGold,
                    fontSize = 9.sp,
                )
                // The title is read from its delegate here, so updating the title recomposes only
                // this text while the pill stays visible.
                Text(
                    text = "Benvenuto, ${bannerTitleDelegate.value}",
                    color = com.eltarex.stream.ui.theme.Eltarex.AmberGold,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 2.4.sp,
                )
            }
        }

        // App update overlay.
        AppUpdateOverlay()

        // Mobile: tappable top-right VPN badge that toggles the VPN.
        // TV: a static badge shown only while the VPN is active.
        if (isMobileDevice()) {
            // statusBarsPadding comes before the fixed padding, so the badge sits 10dp below the
            // status bar inset and 16dp from the right edge; the TV branch uses the same offsets.
            Box(
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(
                            top = 10.dp,
                            end = 16.dp,
                        ),
                contentAlignment = Alignment.TopStart,
            ) {
                // The badge shows the current VPN state, and each tap delegates to the view
                // model's toggleVpn.
                VpnBadge(
                    active = vpnActiveDelegate.value,
                    onToggle = { viewModel.toggleVpn() },
                )
            }
        } else {
            // Because visibility is tied to vpnActive, during the 280ms fade-out the content
            // recomposes with active already false.
            AnimatedVisibility(
                visible = vpnActiveDelegate.value,
                enter = fadeIn(animationSpec = tween(280)),
                exit = fadeOut(animationSpec = tween(280)),
                modifier =
                    Modifier
                        .align(Alignment.TopEnd)
                        .statusBarsPadding()
                        .padding(
                            top = 10.dp,
                            end = 16.dp,
                        ),
            ) {
                // An empty onToggle makes the TV badge display-only.
                VpnBadge(
                    active = vpnActiveDelegate.value,
                    onToggle = {},
                )
            }
        }
    }
}
