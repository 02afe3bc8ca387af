/*
 * Shows playback progress as a thin track with a filled part, and lets the remote seek while the
 * bar has focus. A coroutine polls the Player every 300 ms and turns position over duration into a
 * 0–1 fraction. That fraction sets the inner box's width. Left and Right key-downs call the
 * player's own seek methods, then notify the caller through onSeek. The bar grows taller while it
 * is focused.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import kotlinx.coroutines.delay

/**
 * Full-width progress bar of [VideoPlayerControls]: focusable, Left/Right seek by the player's
 * seek increments (10 s) and report the seek through [onSeek].
 */
@Composable
fun VideoPlayerSeeker(
    player: Player,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onSeek: () -> Unit = {},
) {
    // This holds the filled fraction of the bar, always kept between 0 and 1.
    var progress by remember { mutableFloatStateOf(0f) }
    // Focus state drives only the bar's height.
    var focused by remember { mutableStateOf(false) }
    // Polled like the controls' time text, so the bar and the time move together.
    LaunchedEffect(player) {
        // The loop never exits on its own. It ends when the effect leaves composition, or restarts
        // when a different player is passed in.
        while (true) {
            // The duration can be zero or negative while the length is still unknown.
            val d = player.duration
            // For example, a position of 30,000 ms out of 120,000 ms gives 0.25. A position past
            // the end is clamped to 1, and an unknown duration shows an empty bar.
            progress = if (d > 0) (player.currentPosition.toFloat() / d).coerceIn(0f, 1f) else 0f
            // Between polls the bar can lag behind a seek by up to 300 ms.
            delay(300)
        }
    }
    // focusRequester lets the parent controls move focus straight onto the bar.
    Box(
        modifier = modifier
            .focusRequester(focusRequester)
            .onFocusChanged { focused = it.isFocused }
            .onKeyEvent { ev ->
                if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only key-down is handled, so one press seeks once. Key-up and any other key
                // return false and pass on to other handlers.
                when (ev.key) {
                    // The seek happens before onSeek, so the caller sees the new position.
                    Key.DirectionLeft -> { player.seekBack(); onSeek(); true }
                    // Seeking forward works the same way as seeking back.
                    Key.DirectionRight -> { player.seekForward(); onSeek(); true }
                    else -> false
                }
            }
            .focusable()
            .height(if (focused) 8.dp else 4.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White.copy(alpha = 0.25f)),
    ) {
        // The filled part spans the full track height and the progress share of its width, in a
        // fixed solid colour. The outer clip rounds its ends.
        Box(Modifier.fillMaxHeight().fillMaxWidth(progress).background(Color(0xFFE50914)))
    }
}
