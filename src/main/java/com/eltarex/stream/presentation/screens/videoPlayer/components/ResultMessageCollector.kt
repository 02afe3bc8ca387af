/*
 * A flow collector that writes each emitted string into a shared message state and clears it after
 * a delay. emit does not return until the message has been cleared.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ResultMessageCollector(
    private val resultMessage: MutableState<String?>,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Show the message for four seconds, then clear it.
        resultMessage.value = value
        delay(4000L)
        resultMessage.value = null
    }
}
