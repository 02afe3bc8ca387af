/*
 * Handles Back and Escape on key-down by calling onDismiss and returning true, so the event goes
 * no further. Every other event returns false and passes on. As a (KeyEvent) -> Boolean, it can be
 * passed straight to onPreviewKeyEvent.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class PreviewKeyHandler(private val onDismiss: () -> Unit) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        return if (event.type == KeyEventType.KeyDown &&
            (event.key == Key.Back || event.key == Key.Escape)
        ) {
            onDismiss()
            true
        } else {
            false
        }
    }
}
