package com.eltarex.stream.presentation.screens.videoPlayer

import android.util.Log
import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer
import okhttp3.OkHttpClient

/** Disposable effect: stop + clearMediaItems + release del player ed evict delle
 *  connessioni inattive del client HTTP; gli errori vengono solo loggati. */
class PlayerReleaseDisposable(
    private val player: ExoPlayer, private val http: OkHttpClient,
) : DisposableEffectResult {
    override fun dispose() {
        // Order matters because nothing may touch the player after release. A throw stops the
        // remaining steps, including eviction, and is only logged.
        runCatching { player.stop(); player.clearMediaItems(); player.release(); evictPlayerIdleConnections(http) }
            .onSuccess { Log.i("PlayerV2", "ExoPlayer rilasciato correttamente onDispose") }
            .onFailure { Log.w("PlayerV2", "release error (ignorato): ${it.message}") }
    }
}
