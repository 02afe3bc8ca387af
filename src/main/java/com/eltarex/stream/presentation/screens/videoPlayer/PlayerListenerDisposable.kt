/*
 * Unregisters a Media3 player listener when the owning Compose effect is disposed.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

/** Disposable effect: rimuove il listener allo smontaggio. */
class PlayerListenerDisposable(
    private val player: ExoPlayer, private val listener: Player.Listener,
) : DisposableEffectResult {
    /**
     * The player itself stays alive; only this listener stops receiving callbacks.
     */
    override fun dispose() { player.removeListener(listener) }
}
