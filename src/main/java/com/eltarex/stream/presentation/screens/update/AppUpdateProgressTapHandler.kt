package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler for the AppUpdateProgress surface. It consumes taps
 * with a no-op `onTap` callback, like [AppUpdateDialogTapHandler].
 */
internal object AppUpdateProgressTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The no-op onTap still consumes taps, so presses on the progress surface do not reach
        // content behind it.
        detectTapGestures(onTap = { })
    }
}
