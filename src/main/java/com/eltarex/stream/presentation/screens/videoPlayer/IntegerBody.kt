/*
 * Captures movie details, a view model, a player, an HTTP client and seven state holders. On
 * invoke with an Int index it forwards all of them plus that index to integerBody and returns that
 * result.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.MovieDetails
import okhttp3.OkHttpClient

internal class IntegerBody(
    private val details: MovieDetails,
    private val indexState: MutableIntState,
    private val stateA: MutableState<*>,
    private val stateB: MutableState<*>,
    private val stateC: MutableState<*>,
    private val stateD: MutableState<*>,
    private val viewModel: VideoPlayerScreenViewModel,
    private val player: ExoPlayer,
    private val stateE: MutableState<*>,
    private val intStateB: MutableIntState,
    private val client: OkHttpClient
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Several arguments share the type MutableState<*>, so a reordering here still compiles.
        // Keep this order aligned with integerBody.
        return integerBody(
            details, indexState, stateA, stateB, stateC, stateD, viewModel, player, stateE,
            intStateB, client, index
        )
    }
}
