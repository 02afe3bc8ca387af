package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler for the AppUpdateDialog card surface. It consumes taps
 * with a no-op `onTap` callback.
 */
internal object AppUpdateDialogTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The empty onTap still makes detectTapGestures consume the press, so it does not pass
        // through the card.
        detectTapGestures(onTap = { })
    }
}
