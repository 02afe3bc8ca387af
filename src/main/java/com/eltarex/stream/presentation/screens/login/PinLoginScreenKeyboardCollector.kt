/*
 * Turns keyboard events from a flow into edits of a shared PIN of at most six characters, and
 * starts login once the PIN is full. Events are ignored in compact mode and while login is
 * loading. Every accepted edit clears the view model's error.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.eltarex.stream.presentation.common.KeyboardEvent

import kotlinx.coroutines.flow.FlowCollector

class PinLoginScreenKeyboardCollector(
    private val viewModel: LoginScreenViewModel,
    private val isCompact: MutableState<Boolean>,
    private val uiState: State<LoginUiState>,
    private val pin: MutableState<String>
) : FlowCollector<KeyboardEvent> {
    override suspend fun emit(value: KeyboardEvent) {
        if (isCompact.value) return
        // Dropping input while loading stops a submitted PIN from being changed or submitted again
        // before the result arrives.
        if (uiState.value is LoginUiState.Loading) return
        when (value) {
            is KeyboardEvent.Digit -> {
                // For example, at length 5 a digit makes 6 and login starts. At length 6, more
                // digits are ignored until Backspace.
                if (pin.value.length < 6) {
                    pin.value += value.value
                    viewModel.resetError()
                    // Submit automatically once all six characters are entered
                    if (pin.value.length == 6) viewModel.loginWithPin(pin.value)
                }
            }
            is KeyboardEvent.Backspace -> {
                if (pin.value.isNotEmpty()) { pin.value = pin.value.dropLast(1); viewModel.resetError() }
            }
            is KeyboardEvent.Char -> {
                if (pin.value.length < 6) {
                    // Letters are stored in uppercase, so typing "a" or "A" gives the same PIN.
                    pin.value += value.value.uppercaseChar()
                    viewModel.resetError()
                    if (pin.value.length == 6) viewModel.loginWithPin(pin.value)
                }
            }
            is KeyboardEvent.Enter -> {
                // Enter submits only a full PIN. For a shorter PIN it does nothing.
                if (pin.value.length == 6) viewModel.loginWithPin(pin.value)
            }
        }
    }
}
