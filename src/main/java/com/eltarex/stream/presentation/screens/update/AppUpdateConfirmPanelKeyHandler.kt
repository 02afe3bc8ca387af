/*
 * Maps key-down presses on a two-button panel to a selection index and an action. Left writes 0
 * and Right writes 1 into a MutableState the caller passes in, and a confirm key reads that state
 * to call onInstall or onDismiss.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * `onKeyEvent` handler for the 2-button confirm panel: DirectionLeft /
 * DirectionRight move the selection, DirectionCenter | Enter | Spacebar
 * invoke the selected button.
 */
internal class AppUpdateConfirmPanelKeyHandler(
    private val onInstall: () -> Unit,
    private val onDismiss: () -> Unit,
    private val selected: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Key-up and every other event type return false, so each press acts once, on key-down
        // only.
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionLeft -> {
                selected.value = 0; true
            }
            Key.DirectionRight -> {
                selected.value = 1; true
            }
            Key.DirectionCenter, Key.Enter, Key.Spacebar -> {
                val choice = selected.value
                // Any value other than 0, not just 1, falls through to onDismiss.
                if (choice == 0) onInstall() else onDismiss()
                true
            }
            else -> false
        }
    }
}
