/*
 * Result of a DisposableEffect that detaches the trailer listener from the player when the effect
 * leaves composition.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerListenerDisposable(
    private val player: ExoPlayer,
    private val listener: MobileTrailerPlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        // After removal, the player no longer writes into that listener's state.
        player.removeListener(listener)
    }
}
