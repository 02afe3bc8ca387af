/*
 * Disposal result that detaches the auto-advance listener from the player, so it stops reacting
 * once the effect ends.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class RemoveListenerOnDispose(
    private val exoPlayer: ExoPlayer,
    private val listener: SeekToNextListener
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
    }
}
