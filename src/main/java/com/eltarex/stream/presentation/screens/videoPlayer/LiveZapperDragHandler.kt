package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp

/**
 * Pointer input handler: uno swipe verso destra di almeno 60dp apre
 * `LIVE_ZAPPER` e nasconde i controlli.
 *
 * Lo spostamento orizzontale viene accumulato manualmente in `dragStartX`
 * da `onHorizontalDrag` e azzerato a inizio, fine e annullamento del drag.
 */
internal class LiveZapperDragHandler(
    private val activeOverlay: MutableState<OverlayKind?>,
    private val controlsVisible: MutableState<Boolean>
) : PointerInputEventHandler {
    /**
     * The threshold is converted to pixels inside the pointer scope, so it follows the current
     * screen density.
     */
    override suspend fun PointerInputScope.invoke() {
        val threshold = 60.dp.toPx()
        // Despite its name, this holds the summed horizontal offset of the drag, not a start
        // position.
        var dragStartX = 0f
        detectHorizontalDragGestures(
            onDragStart = { dragStartX = 0f },
            onDragEnd = {
                if (dragStartX >= threshold) {
                    activeOverlay.value = OverlayKind.LIVE_ZAPPER
                    controlsVisible.value = false
                }
                dragStartX = 0f
            },
            onDragCancel = { dragStartX = 0f },
            onHorizontalDrag = { _: PointerInputChange, dragAmount: Float -> dragStartX += dragAmount }
        )
    }
}
