/*
 * Handles key-down presses for a two-option permission prompt, keeping its selected index in a
 * caller-owned MutableState. Left stores 0, Right stores 1, and a confirm key dispatches on the
 * stored value.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * `onKeyEvent` handler, same pattern as [AppUpdateDialogKeyHandler]:
 * arrow keys move the selection, centre/enter/space invoke the
 * selected button.
 */
internal class PermissionRequiredDialogKeyHandler(
    private val onOpenSettings: () -> Unit,
    private val onAlreadyGranted: () -> Unit,
    private val selected: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        // Only KeyDown is handled. Returning false for key-up and for unlisted keys lets the event
        // continue to other handlers.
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
                // Index 0 opens settings, while any other value, whether 1 or out of range, calls
                // onAlreadyGranted.
                if (choice == 0) onOpenSettings() else onAlreadyGranted()
                true
            }
            else -> false
        }
    }
}
