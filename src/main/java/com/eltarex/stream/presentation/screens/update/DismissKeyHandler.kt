package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

/**
 * Dismisses the dialog on key-down of OK / Enter / Space as well as Back / Escape.
 * Returns true when the event was consumed.
 */
private fun DismissKeyHandler(onDismiss: () -> Unit): (KeyEvent) -> Boolean = { keyEvent ->
    if (keyEvent.type != KeyEventType.KeyDown) {
        // Key-up and other event types pass through unconsumed, so the matching key-up of a
        // dismissing press is not swallowed here.
        false
    } else {
        val key: Key = keyEvent.key
        when {
            // Confirm keys dismiss just like Back, so the dialog offers no separate accept action.
            key == Key.DirectionCenter || key == Key.Enter || key == Key.Spacebar -> {
                onDismiss()
                true
            }

            // Consuming Back here stops it from also reaching outer handlers after the dialog
            // closes.
            key == Key.Back || key == Key.Escape -> {
                onDismiss()
                true
            }

            else -> false
        }
    }
}
