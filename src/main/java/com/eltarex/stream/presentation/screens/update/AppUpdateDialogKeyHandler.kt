/*
 * Turns key-down presses into a two-button choice for the update dialog. The selection index lives
 * in a caller-owned MutableState, which Left sets to 0, Right sets to 1, and a confirm key reads.
 */
package com.eltarex.stream.presentation.screens.update

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * `onKeyEvent` handler for the update dialog: DirectionLeft /
 * DirectionRight move the selection, DirectionCenter | Enter | Spacebar
 * invoke the selected button.
 */
internal class AppUpdateDialogKeyHandler(
    private val onUpdate: () -> Unit,
    private val onLater: () -> Unit,
    private val selected: MutableState<Int>,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when (event.key) {
            Key.DirectionLeft -> {
                // Writes an absolute index rather than stepping, so repeated Left presses keep 0.
                // Returning true marks the key as consumed.
                selected.value = 0; true
            }
            Key.DirectionRight -> {
                selected.value = 1; true
            }
            Key.DirectionCenter, Key.Enter, Key.Spacebar -> {
                val choice = selected.value
                // 0 calls onUpdate, and every other value calls onLater.
                if (choice == 0) onUpdate() else onLater()
                true
            }
            else -> false
        }
    }
}
