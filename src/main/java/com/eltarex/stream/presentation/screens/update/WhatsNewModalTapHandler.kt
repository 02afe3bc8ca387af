package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler for the WhatsNewModal card. It absorbs taps with a
 * no-op `onTap` callback.
 */
internal object WhatsNewModalTapHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // The callback is empty, but detectTapGestures still consumes the tap so it stays on the
        // card.
        detectTapGestures(onTap = { /* swallow */ })
    }
}
