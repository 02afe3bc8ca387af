/*
 * A flow that re-emits each Boolean from its upstream negated. Upstream is only collected when
 * this flow itself is collected.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InvertedBooleanFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { isLoading ->
            collector.emit(!isLoading)
        }
    }
}
