/*
 * Player listener that copies ExoPlayer's playing, buffering and duration status into Compose
 * state for the trailer UI.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal class MobileTrailerPlayerListener(
    private val isPlayingState: MutableState<Boolean>,
    private val player: ExoPlayer,
    private val isBufferingState: MutableState<Boolean>,
    private val durationState: MutableState<Long>,
) : Player.Listener {
    override fun onIsPlayingChanged(playing: Boolean) {
        isPlayingState.value = playing
    }
    override fun onPlaybackStateChanged(state: @Player.State Int) {
        // The flag is true only in STATE_BUFFERING and is cleared by every other state change.
        isBufferingState.value = state == Player.STATE_BUFFERING
        if (state == Player.STATE_READY || state == Player.STATE_ENDED) {
            val d = player.duration
            // An unknown duration is reported as a negative value (TIME_UNSET), so only a positive
            // duration replaces the last known value.
            if (d > 0L) {
                durationState.value = d
            }
        }
    }
}
