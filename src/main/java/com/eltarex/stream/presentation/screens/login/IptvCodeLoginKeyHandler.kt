/*
 * Turns Compose key events into digit edits for the code entry. It returns true only when it used
 * an event, so any other event goes on to other handlers. Backspace and Delete are checked first,
 * then the typed character's code point, then each numpad key in turn.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint

/**
 * Key handler for IptvCodeLoginScreen.
 *
 * On key down, Backspace/Delete calls [popDigit]; digit characters and
 * numpad digit keys call [pushDigit] with the digit value.
 * Does nothing when [compact] is true.
 */
private class IptvCodeLoginKeyHandler(
    private val compact: Boolean,
    private val popDigit: () -> Unit,
    private val pushDigit: (Int) -> Unit
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        // In compact mode it returns false, so the event is left for other handlers.
        if (compact) {
            return false
        }
        // Only key-down counts, so one press gives a single push or pop, not one for down and
        // another for up.
        if (ev.type != KeyEventType.KeyDown) {
            return false
        }

        return when {
            ev.key == Key.Backspace || ev.key == Key.Delete -> {
                popDigit()
                true
            }

            // Code points of the characters '0'..'9'
            ev.utf16CodePoint in 48..57 -> {
                // For '7' the code point is 55, and 55 - 48 gives the digit 7.
                pushDigit(ev.utf16CodePoint - 48); true
            }

            // The first matching branch wins, so the numpad checks run only when the code point
            // was not in 48..57.
            ev.key == Key.NumPad0 -> {
                pushDigit(0); true
            }

            ev.key == Key.NumPad1 -> {
                pushDigit(1); true
            }

            ev.key == Key.NumPad2 -> {
                pushDigit(2); true
            }

            ev.key == Key.NumPad3 -> {
                pushDigit(3); true
            }

            ev.key == Key.NumPad4 -> {
                pushDigit(4); true
            }

            ev.key == Key.NumPad5 -> {
                pushDigit(5); true
            }

            ev.key == Key.NumPad6 -> {
                pushDigit(6); true
            }

            ev.key == Key.NumPad7 -> {
                pushDigit(7); true
            }

            ev.key == Key.NumPad8 -> {
                pushDigit(8); true
            }

            ev.key == Key.NumPad9 -> {
                pushDigit(9); true
            }

            else -> false
        }
    }
}
