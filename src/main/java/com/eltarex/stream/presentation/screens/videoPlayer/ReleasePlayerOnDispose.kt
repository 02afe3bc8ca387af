/*
 * Disposal result that frees the player once its Compose effect leaves composition.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/**
 * Stops and then releases the player.
 */
class ReleasePlayerOnDispose(
    private val exoPlayer: ExoPlayer
) : DisposableEffectResult {
    override fun dispose() {
        Log.d("MugiPlayer", "Releasing player on dispose")
        exoPlayer.stop()
        // A released player must not be used again, so a new instance is needed afterwards.
        exoPlayer.release()
    }
}
