package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.PreviousButtonState
import androidx.media3.ui.compose.state.rememberPreviousButtonState

/**
 * "Skip to the previous movie" button.
 *
 * A composable function that displays a player control icon for skipping to the previous item in the queue.
 *
 * @param player The [Player] instance to control.
 * @param modifier The [Modifier] to apply to this composable.
 * @param state The [PreviousButtonState] that holds the state of the previous button.
 * @param onExtraClick Lambda to execute when the button is clicked, in addition to the default behavior.
 */
@Composable
fun PreviousButton(
    player: Player,
    modifier: Modifier = Modifier,
    state: PreviousButtonState = rememberPreviousButtonState(player),
    onExtraClick: () -> Unit = {},
) {
    // Enabled follows isPlaying, not the state's own enabled flag, so while paused the button is
    // disabled even when a previous item exists.
    VideoPlayerControlsIcon(
        icon = Icons.Default.SkipPrevious,
        contentDescription = "Skip to the previous movie",
        enabled = player.isPlaying,
        modifier = modifier,
        onExtraClick = onExtraClick,
        onClick = state::onClick,
    )
}
