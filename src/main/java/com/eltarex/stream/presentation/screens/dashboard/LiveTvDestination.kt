/*
 * Shows the live TV screen as a navigation destination, sending channel taps straight to the video
 * player and passing top bar visibility changes upward.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.livetv.LiveTvScreen

internal class LiveTvDestination(
    private val openVideoPlayer: (Movie) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LiveTvScreen(
            onChannelClick = openVideoPlayer,
            onTopBarVisibilityChange = onTopBarVisibilityChange
        )
    }
}
