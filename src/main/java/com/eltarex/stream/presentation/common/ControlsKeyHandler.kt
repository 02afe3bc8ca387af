/*
 * Handles key events for the player controls: each key-down counts as activity and shows the
 * controls if they are hidden. The boolean result tells Compose whether the event was consumed.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type

internal class ControlsKeyHandler(
    private val controlsActivityTickState: MutableState<Int>,
    private val showControlsState: MutableState<Boolean>,
) : (KeyEvent) -> kotlin.Boolean {
    override operator fun invoke(keyEvent: KeyEvent): kotlin.Boolean {
        // Key-up events are ignored, so a single press is counted only once.
        if (keyEvent.type != KeyEventType.KeyDown) return false
        // The tick grows on every key-down, whether or not the key is consumed.
        controlsActivityTickState.value++
        if (!showControlsState.value) {
            showControlsState.value = true
            // Consuming this press means the first key only reveals the controls; once they are
            // visible, keys pass through.
            return true
        }
        return false
    }
}
