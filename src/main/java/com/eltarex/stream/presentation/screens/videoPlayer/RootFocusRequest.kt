package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

/** Richiede il focus sulla radice; un'eventuale eccezione di requestFocus() viene ignorata. */
fun requestRootFocus(rootFocus: FocusRequester) {
    // If requestFocus throws, focus simply stays where it was.
    runCatching { rootFocus.requestFocus() }
}
