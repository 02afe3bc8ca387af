/*
 * Compose effect cleanup that only detaches the playback-start listener from the player; the
 * player is not released here.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class TrailerPlayerDisposable(
    private val player: ExoPlayer,
    private val listener: PlaybackStartListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removeListener(listener)
    }
}
