/*
 * Captures a player, movie details, a watch-next repository, an HTTP client, three strings and
 * thirteen state holders. On invoke it forwards them with the DisposableEffectScope to
 * disposableEffectBody and returns that result. The holders are passed as objects, not read, so
 * disposableEffectBody works on the same holders the caller keeps.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.watchnext.WatchNextRepository
import okhttp3.OkHttpClient

internal class DisposableEffectBody(
    private val player: ExoPlayer,
    private val details: MovieDetails,
    private val repository: WatchNextRepository,
    private val stateA: MutableState<*>,
    private val stateB: MutableState<*>,
    private val stateC: MutableState<*>,
    private val intStateA: MutableIntState,
    private val stateD: MutableState<*>,
    private val stateE: MutableState<*>,
    private val longState: MutableLongState,
    private val client: OkHttpClient,
    private val stateF: MutableState<*>,
    private val intStateB: MutableIntState,
    private val textA: String,
    private val textB: String,
    private val textC: String,
    private val stateG: MutableState<*>,
    private val intStateC: MutableIntState,
    private val stateH: MutableState<*>,
    private val stateI: MutableState<*>
) : Function1<DisposableEffectScope, Any?> {
    override fun invoke(scope: DisposableEffectScope): Any? {
        // This argument order must match disposableEffectBody's parameters. Many holders share the
        // type MutableState<*>, so swapping two of them would still compile.
        return disposableEffectBody(
            player, details, repository, stateA, stateB, stateC, intStateA, stateD, stateE,
            longState, client, stateF, intStateB, textA, textB, textC, stateG, intStateC, stateH,
            stateI, scope
        )
    }
}
