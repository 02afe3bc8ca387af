package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun rememberVideoPlayerState(initialValue: Int = 2): VideoPlayerState {
    // Later changes to initialValue are ignored.
    val state = remember { VideoPlayerState(initialValue) }
    // Keyed on state, so observe runs once per instance and is cancelled when this leaves
    // composition.
    LaunchedEffect(state) { state.observe() }
    return state
}
