package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler for the AppUpdateInstallHint banner. It consumes taps
 * with a no-op `onTap` callback.
 */
internal object AppUpdateInstallHintTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Consuming the tap here keeps a press on the banner from reaching whatever lies under it.
        detectTapGestures(onTap = { })
    }
}
