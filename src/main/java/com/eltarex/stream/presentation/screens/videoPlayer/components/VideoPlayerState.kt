package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.debounce

@Composable
fun rememberVideoPlayerState(initialValue: Int = 2): VideoPlayerState {
    // Later changes to initialValue are ignored.
    val state = remember { VideoPlayerState(initialValue) }
    // Keyed on state, so observe runs once per instance and is cancelled when this leaves
    // composition.
    LaunchedEffect(state) { state.observe() }
    return state
}

/**
 * Visibility of the player controls: [showControls] shows them and, while playing, hides them
 * again [hideSeconds] seconds after the last call (paused playback keeps them shown); [observe]
 * runs that timer.
 */
class VideoPlayerState(private val hideSeconds: Int) {
    var isControlsVisible by mutableStateOf(true)
        private set

    private val channel = Channel<Int>(Channel.CONFLATED)

    fun showControls(isPlaying: Boolean = true) {
        isControlsVisible = true
        channel.trySend(if (isPlaying) hideSeconds else Int.MAX_VALUE)
    }

    @OptIn(FlowPreview::class)
    suspend fun observe() {
        channel.consumeAsFlow()
            .debounce { it.toLong() * 1000 }
            .collect { isControlsVisible = false }
    }
}
