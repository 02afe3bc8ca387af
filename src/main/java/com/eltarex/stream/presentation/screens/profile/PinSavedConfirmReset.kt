/*
 * Clears the PIN-saved confirmation flag three seconds after being called. If the calling
 * coroutine is cancelled during the delay, the flag stays unchanged.
 */
package com.eltarex.stream.presentation.screens.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Delayed reset of pin-saved confirmation flag. */
internal class PinSavedConfirmReset(
    private val pinSavedConfirm: androidx.compose.runtime.MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(3000L)
        setPinSavedConfirm(pinSavedConfirm, false)
    }
}
