package com.eltarex.stream.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/** Stores each emitted start destination in the App's start-destination state. */
internal class StartDestinationCollector(
    private val startDest: MutableState<StartDestination?>,
) : FlowCollector<StartDestination> {
    /**
     * Each emission overwrites the previous value, so only the latest start destination is ever
     * kept.
     */
    override suspend fun emit(value: StartDestination) {
        startDest.value = value
    }
}
