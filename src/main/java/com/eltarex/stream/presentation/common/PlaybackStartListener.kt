/*
 * Starts playback whenever the player becomes ready; on mobile, only on the first ready state.
 */
package com.eltarex.stream.presentation.common

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class PlaybackStartListener(
    private val isMobile: Boolean,
    private val player: ExoPlayer
) : Player.Listener {
    /**
     * Set once on mobile and never cleared, so later ready states there leave playWhenReady as it
     * is.
     */
    private var autoStarted = false
    override fun onPlaybackStateChanged(state: Int) {
        if (state != Player.STATE_READY) return
        if (isMobile) {
            if (!autoStarted) {
                autoStarted = true
                if (!player.playWhenReady) player.playWhenReady = true
            }
        } else {
            if (!player.playWhenReady) player.playWhenReady = true
        }
    }
}
