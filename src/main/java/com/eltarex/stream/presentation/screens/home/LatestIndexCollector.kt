/*
 * Forwards each emitted index to onUserSelect, but only when it differs from latestIndex's current
 * value.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.State

import kotlinx.coroutines.flow.FlowCollector

private class LatestIndexCollector(
    private val onUserSelect: (Int) -> Unit,
    private val latestIndex: State<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val hero = latestIndex.value
        // For example, with latestIndex at 2, emitting 2 does nothing and emitting 3 calls
        // onUserSelect(3).
        if (value != hero) onUserSelect(value)
    }
}
