package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.eltarex.stream.data.api.dto.UserDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.EltarexProfile
import com.eltarex.stream.data.entities.UserProfile
import com.eltarex.stream.presentation.common.RailEntry

/**
 * Inner content composable for [DashboardScreen]: a full-size
 * [BoxWithConstraints] whose content is [DashboardScreenInnerContentBox],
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
) : Function2<Composer, Int, Unit> {
    /**
     * composer and changedFlags are passed straight through to the lambda; the flag value 0 given
     * below marks no parameter as changed, so the inner content does not skip on stable input.
     */
    @Composable
    override fun invoke(composer: Composer, changedFlags: Int) {
        // fillMaxSize lets the box take all of the dashboard's space, so the constraints seen by
        // the inner box are the whole available area.
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // Key 0 is the only remembered lambda in this scope; with tracked true, the lambda
            // recomposes when the captured block changes. The block is built anew on every
            // composition, so each of the twenty arguments must be passed in the same order as
            // DashboardScreenInnerContentBox declares them, since they are positional.
            val content = rememberComposableLambda(
                key = 0, tracked = true,
                block = DashboardScreenInnerContentBox(
                    onBackPressed,
                    showVodUpsellState, openMovieDetailsScreen, openCategoryMovieList,
                    openVideoPlayer, navController, topBarVisibleState, railEntries,
                    currentRoute, isIptvOnlyState, viewModel, notificationsUnreadCount,
                    showNotificationsDialogState, currentUserState, selectedProfileState,
                    selectedUserProfileState, showExitDialogState, bannerVisibleState,
                    bannerTitleState, vpnActiveState,
                ),
            )
            // this is the BoxWithConstraints scope, which the inner box receives as its receiver.
            content(this, composer, 0)
        }
    }
}
