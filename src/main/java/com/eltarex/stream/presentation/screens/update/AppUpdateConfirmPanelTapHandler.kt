package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler for the AppUpdateConfirmPanel surface. It consumes taps
 * with a no-op `onTap` callback.
 */
internal object AppUpdateConfirmPanelTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures consumes the tap, so a press on this panel does not reach composables
        // beneath it, even though the callback does nothing.
        detectTapGestures(onTap = { })
    }
}
