/*
 * Turns a flow of keyboard events into digit edits: a Digit event pushes its value and Backspace
 * pops one, but every event is dropped while the shared compact state is true.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.runtime.MutableState
import com.eltarex.stream.presentation.common.KeyboardEvent
import kotlinx.coroutines.flow.FlowCollector

internal class IptvCodeLoginKeyCollector(
    private val pushDigit: (Int) -> Unit,
    private val popDigit: () -> Unit,
    private val isCompactDelegate: MutableState<Boolean>
) : FlowCollector<KeyboardEvent> {
    override suspend fun emit(value: KeyboardEvent) {
        // The state is read again on each emit, so changing it affects the very next event.
        if (isCompactDelegate.value) {
            return
        }
        when (value) {
            is KeyboardEvent.Digit -> pushDigit(value.value)
            KeyboardEvent.Backspace -> popDigit()
            else -> Unit
        }
    }
}
