/*
 * Shows a full-screen dimmed overlay with the PIN login box centred on it, and closes it when Back
 * or Escape is pressed. The constructor's callbacks and state holders pass unchanged into
 * PinLoginBoxContent. The key handler is attached through onPreviewKeyEvent, so it sees each key
 * event before the focused content inside the overlay does.
 */
package com.eltarex.stream.presentation.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent

class PinLoginDialogContent(
    private val onDismiss: () -> Unit,
    private val onPinChange: (String) -> Unit,
    private val pin: MutableState<String>,
    private val uiState: State<LoginUiState>,
    private val viewModel: LoginScreenViewModel
){
    @Composable
    fun Content() {
        // Keying remember on onDismiss keeps one handler across recompositions and builds a new
        // one only when a different dismiss callback arrives.
        val previewKeyHandler = remember(onDismiss) { PreviewKeyHandler(onDismiss) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.75f))
                .onPreviewKeyEvent(previewKeyHandler),
            contentAlignment = Alignment.Center
        ) {
            BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                PinLoginBoxContent(
                    onPinChange = onPinChange,
                    onDismiss = onDismiss,
                    pinState = pin,
                    uiStateRef = uiState,
                    viewModel = viewModel
                )
            }
        }
    }
}
