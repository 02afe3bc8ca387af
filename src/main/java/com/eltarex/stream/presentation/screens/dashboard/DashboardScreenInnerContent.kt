/*
 * Places the twenty dashboard values in a full-size BoxWithConstraints and hands them unchanged to
 * DashboardContentLambda, whose invoke runs with the constraints scope as receiver. Most values
 * arrive as State or MutableState holders rather than as values already read, so the code below
 * can read them, and set the mutable ones, itself. The route, rail entries and unread count come
 * in as plain values fixed for this instance.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.RailEntry

/**
 * Inner content composable for [DashboardScreen]: a full-size
 * [BoxWithConstraints] whose content is [DashboardContentLambda],
 * which receives all of the dashboard state and callbacks captured here.
 */
internal class DashboardScreenInnerContent(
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
     * Reads no state itself. Changes inside the holders take effect where they are read below,
     * while new plain values need a new instance from the caller.
     */
    @Composable
    operator fun invoke() {
        // fillMaxSize gives the scope the full available size as its constraints, so anything
        // below that checks maxWidth or maxHeight sees the whole dashboard area.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The content is built anew on every composition, so each of the twenty arguments must
            // be passed in the same order as DashboardContentLambda declares them, since they are
            // positional.
            val content = DashboardContentLambda(
                    onBackPressed,
                    showVodUpsellState, openMovieDetailsScreen, openCategoryMovieList,
                    openVideoPlayer, navController, topBarVisibleState, railEntries,
                    currentRoute, isIptvOnlyState, viewModel, notificationsUnreadCount,
                    showNotificationsDialogState, currentUserState, selectedProfileState,
                    selectedUserProfileState, showExitDialogState, bannerVisibleState,
                    bannerTitleState, vpnActiveState,
                )
            // with(content) brings DashboardContentLambda's invoke into scope. The labelled
            // this@BoxWithConstraints then passes the constraints scope as that invoke's receiver,
            // so the content can use the scope's constraints.
            with(content) { this@BoxWithConstraints.invoke() }
        }
    }
}
