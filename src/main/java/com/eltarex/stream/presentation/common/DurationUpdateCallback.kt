/*
 * Callback that takes a position in milliseconds, seeks the player there and mirrors the same
 * value into the position state.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer

internal class DurationUpdateCallback(
    private val player: ExoPlayer,
    private val positionState: MutableState<Any?>,
    private val durationState: MutableState<Any?>,
    private val isPlayingState: MutableState<Any?>,
    private val isBufferingState: MutableState<Any?>,
) : (Long) -> kotlin.Unit {
    override operator fun invoke(total: Long) {
        player.seekTo(total)
        // Writing the target right after seekTo lets the UI show the new position without waiting
        // for the player.
        positionState.value = total
    }
}
