package com.eltarex.stream.presentation.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Touch tap handling for a surface. When `enabled` is false the modifier is returned unchanged.
 *
 * Uses `pointerInput` + `detectTapGestures` rather than `clickable`, so no indication or
 * focus behaviour is attached.
 *
 * `key` is passed to `pointerInput` as a restart key; `Unit` when the caller has none.
 */
@Composable
fun Modifier.tvTouchClick(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    key: Any = Unit,
): Modifier {
    // Always invoke the latest handlers without restarting the gesture coroutine.
    val latestOnClick = rememberUpdatedState(onClick)
    val latestOnLongClick = rememberUpdatedState(onLongClick)
    // Keyed separately because toggling long-press support must rebuild and restart the detector,
    // not just swap the callback.
    val longClickPresent = onLongClick != null
    // Returns after the rememberUpdatedState calls so the remembered state slots persist while the
    // modifier is disabled.
    if (!enabled) return this
    // The State holders are stable across recompositions, so this handler is rebuilt only when
    // longClickPresent changes.
    val tapHandler = remember(longClickPresent, latestOnLongClick, latestOnClick) {
        PointerInputEventHandler {
            // Passing null for onLongPress lets detectTapGestures skip long-press detection
            // entirely.
            detectTapGestures(
                onLongPress = if (longClickPresent) { _ -> latestOnLongClick.value?.invoke() } else null,
                onTap = { latestOnClick.value() },
            )
        }
    }
    // Restarts when key or longClickPresent changes.
    return this.pointerInput(key, longClickPresent, block = tapHandler)
}
