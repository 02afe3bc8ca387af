package com.eltarex.stream.presentation.screens.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Renders the voice listening overlay, showing the partial result text if there is one. */
@Composable
internal fun AnimatedVisibilityScope.SearchResultVoiceOverlay(
    voiceState: MutableState<VoiceSearchState>,
    stopVoice: () -> Unit,
) {
    VoiceListeningOverlay(
        partialText = (voiceState.value as? VoiceSearchState.PartialResult)?.text,
        onCancel = { stopVoice() }
    )
}
