/*
 * Captures a view model, player, HTTP client and six state holders, then forwards them plus both
 * received strings to stringPairBody and returns that result.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import okhttp3.OkHttpClient

internal class StringPairBody(
    private val viewModel: VideoPlayerScreenViewModel,
    private val player: ExoPlayer,
    private val stateA: MutableState<*>,
    private val stateB: MutableState<*>,
    private val stateC: MutableState<*>,
    private val stateD: MutableState<*>,
    private val stateE: MutableState<*>,
    private val intState: MutableIntState,
    private val client: OkHttpClient
) : Function2<String, String, Any?> {
    override fun invoke(first: String, second: String): Any? {
        // The two strings share one type and are passed first then second; swapping them would
        // still compile.
        return stringPairBody(
            viewModel, player, stateA, stateB, stateC, stateD, stateE, intState, client, first,
            second
        )
    }
}
