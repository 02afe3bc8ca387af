package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Similar to AppUpdateDialogTapHandler — consumes taps on the
 * PermissionRequiredDialog card surface with a no-op `onTap` callback.
 */
internal object PermissionRequiredDialogTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The empty callback still consumes the tap, keeping presses on the card from reaching the
        // layer underneath.
        detectTapGestures(onTap = { })
    }
}
