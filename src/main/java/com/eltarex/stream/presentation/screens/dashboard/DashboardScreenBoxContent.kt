/*
 * Carries the whole dashboard state, twenty values from mutable flags to the view model, from the
 * back-press Box down to DashboardScreenInnerContent. On each composition it opens
 * WatchedIdsProvider, builds the inner content from the same values in the same order, and invokes
 * it inside that provider. This way the dashboard renders within whatever the provider sets up.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.RailEntry
import com.eltarex.stream.presentation.common.WatchedIdsProvider

/**
 * Content of the dashboard's back-press area: wraps
 * [DashboardScreenInnerContent] in [WatchedIdsProvider].
 */
internal class DashboardScreenBoxContent(
    private val onBackPressed: () -> Unit,
    private val showVodUpsellState: MutableState<Boolean>,
    private val openMovieDetailsScreen: (String) -> Unit,
    private val openCategoryMovieList: (String) -> Unit,
    private val openVideoPlayer: (Movie) -> Unit,
    private val navController: NavHostController,
    private val topBarVisibleState: MutableState<Boolean>,
    private val railEntries: List<RailEntry>,
    private val currentRoute: String,
    private val isIptvOnlyState: State<Boolean>,
    private val viewModel: DashboardViewModel,
    private val notificationsUnreadCount: Int,
    private val showNotificationsDialogState: MutableState<Boolean>,
    private val currentUserState: State<UserDto?>,
    private val selectedProfileState: State<EltarexProfile?>,
    private val selectedUserProfileState: State<UserProfile?>,
    private val showExitDialogState: MutableState<Boolean>,
    private val bannerVisibleState: MutableState<Boolean>,
    private val bannerTitleState: MutableState<String>,
    private val vpnActiveState: State<Boolean>,
) {
    /**
     * The BoxScope is not used, and the content does not align itself within the Box.
     */
    @Composable
    operator fun invoke(
        scope: BoxScope,
    ) {
        com.eltarex.stream.presentation.common.WatchedIdsProvider {
            // Arguments are positional and must follow DashboardScreenInnerContent's constructor
            // order. Many neighbours share a type, such as the five MutableState<Boolean> flags
            // and the two (String) -> Unit callbacks, so a swap would still compile and quietly
            // cross wires.
            val inner = DashboardScreenInnerContent(
                    onBackPressed, showVodUpsellState,
                    openMovieDetailsScreen, openCategoryMovieList, openVideoPlayer, navController,
                    topBarVisibleState, railEntries, currentRoute, isIptvOnlyState,
                    viewModel, notificationsUnreadCount, showNotificationsDialogState,
                    currentUserState, selectedProfileState, selectedUserProfileState,
                    showExitDialogState, bannerVisibleState, bannerTitleState, vpnActiveState,
                )
            // Invoked inside the provider lambda so that the whole inner tree is composed as that
            // provider's content.
            inner()
        }
    }
}
