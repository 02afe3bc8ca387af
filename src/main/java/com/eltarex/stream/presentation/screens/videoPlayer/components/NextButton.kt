package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.ui.compose.state.NextButtonState
import androidx.media3.ui.compose.state.rememberNextButtonState

/**
 * "Skip to the next movie" button.
 *
 * A composable function that displays a player control icon for skipping to the next item in the queue.
 *
 * @param player The [Player] instance to control.
 * @param modifier The [Modifier] to apply to this composable.
 * @param state The [NextButtonState] that holds the state of the next button.
 * @param onExtraClick Lambda to execute when the button is clicked, in addition to the default behavior.
 */
@Composable
fun NextButton(
    player: Player,
    modifier: Modifier = Modifier,
    state: NextButtonState = rememberNextButtonState(player),
    onExtraClick: () -> Unit = {},
) {
    // Enabled follows isPlaying, not the state's own enabled flag, so while paused the button is
    // disabled even when a next item exists.
    VideoPlayerControlsIcon(
        icon = Icons.Default.SkipNext,
        contentDescription = "Skip to the next movie",
        enabled = player.isPlaying,
        modifier = modifier,
        onExtraClick = onExtraClick,
        onClick = state::onClick,
    )
}
