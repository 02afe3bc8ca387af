/*
 * Draws the repeat control for a media3 Player. RepeatButtonState follows the player's repeat mode
 * and changes it on click. The icon is RepeatOne for REPEAT_MODE_ONE and Repeat otherwise. In any
 * mode except OFF, a small dot is drawn under the icon.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Repeat
import androidx.compose.material.icons.filled.RepeatOne
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.state.RepeatButtonState
import androidx.media3.ui.compose.state.rememberRepeatButtonState
import androidx.tv.material3.LocalContentColor

@UnstableApi
@Composable
fun RepeatButton(
    player: Player,
    modifier: Modifier = Modifier,
    state: RepeatButtonState = rememberRepeatButtonState(player),
    contentDescription: String = "Repeat Button",
    onShowControls: () -> Unit
) {
    // True for both ONE and ALL, so the dot shows in either repeat mode.
    val isRepeatOn = state.repeatModeState != Player.REPEAT_MODE_OFF
    // The color is read during composition because CompositionLocals cannot be read inside the
    // drawBehind draw scope.
    val contentColor = LocalContentColor.current

    VideoPlayerControlsIcon(
        icon =
            when (state.repeatModeState) {
                Player.REPEAT_MODE_ONE -> Icons.Default.RepeatOne
                else -> Icons.Default.Repeat
            },
        modifier =
            modifier.drawBehind {
                if (isRepeatOn) {
                    // The dot has a 2 dp radius. Its center sits at x = (width − 2 dp)/2 and y =
                    // height − 6 dp; for a 48×48 dp box that is (23 dp, 42 dp).
                    drawCircle(
                        color = contentColor,
                        radius = 2.dp.toPx(),
                        center =
                            Offset(
                                x = (size.width - 2.dp.toPx()) / 2,
                                y = size.height - 3 * 2.dp.toPx(),
                            ),
                    )
                }
            },
        contentDescription = contentDescription,
        enabled = player.isPlaying,
        onClick = state::onClick,
        onExtraClick = onShowControls,
    )
}
