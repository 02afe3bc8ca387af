/*
 * Player listener that auto-advances a playlist: when playback ends and another item follows, it
 * jumps there and resumes.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

class SeekToNextListener(private val exoPlayer: ExoPlayer) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // On the last item nothing happens, so playback stays ended.
        if (state == Player.STATE_ENDED && exoPlayer.hasNextMediaItem()) {
            exoPlayer.seekToNextMediaItem()
            exoPlayer.play()
        }
    }
}
