package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.focus.FocusRequester

// Focus failures (e.g. requester not attached yet) are ignored.
private suspend fun requestRootFocus(rootFR: FocusRequester) {
    // Catches every Throwable, so a failed focus request never propagates or cancels the caller.
    try {
        rootFR.requestFocus()
    } catch (_: Throwable) {
    }
}
