/*
 * Pointer-input handler that makes a tap hide the visible controls, or otherwise record an
 * interaction.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ControlsTapHandler(
    private val controlsVisibleState: MutableState<Boolean>,
    private val interactionTickState: MutableState<Int>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // A tap never sets visibility to true itself. When the controls are hidden, it only
        // increments the interaction tick and leaves the reaction to whatever reads that state.
        detectTapGestures(
            onTap = {
            if (controlsVisibleState.value) {
                controlsVisibleState.value = false
            } else {
                interactionTickState.value++
            }
        },
        )
    }
}
