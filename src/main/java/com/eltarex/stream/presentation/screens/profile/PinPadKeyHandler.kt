/*
 * Translates hardware key presses into PIN pad edits by calling pinPadPop or pinPadPush with the
 * shared busy, pin and error states. Only key-down events are considered. The Boolean result
 * reports whether the event was consumed, so unhandled keys keep propagating.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.utf16CodePoint

/** Handles hardware key-down events: digits 0–9 go to [pinPadPush], Backspace / Delete to [pinPadPop]. */
internal class PinPadKeyHandler(
    private val busy: MutableState<Boolean>,
    private val pin: MutableState<String>,
    private val onSubmit: (String, (String) -> Unit) -> Unit,
    private val clearOnSubmit: Boolean,
    private val error: MutableState<String?>
) : (KeyEvent) -> Boolean {
    override fun invoke(ev: KeyEvent): Boolean {
        // Key-up events are ignored, so each physical press is applied once rather than twice.
        if (ev.type != KeyEventType.KeyDown) return false
        return when {
            ev.key == Key.Backspace || ev.key == Key.Delete -> {
                pinPadPop(busy, pin)
                true
            }

            // Matching uses the typed character rather than the key code, so any key producing '0'
            // to '9' counts. Subtracting '0' gives the digit: code 55 ('7') minus 48 is 7.
            ev.utf16CodePoint in '0'.code..'9'.code -> {
                pinPadPush(
                    onSubmit,
                    clearOnSubmit,
                    busy,
                    pin,
                    error,
                    ev.utf16CodePoint - '0'.code.toInt()
                )
                true
            }

            else -> false
        }
    }
}
