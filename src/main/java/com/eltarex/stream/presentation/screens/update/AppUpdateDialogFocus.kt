package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for the dialog root; any failure of the request is
 * swallowed by `runCatching`.
 */
internal fun requestDialogFocus(rootFocusRequester: FocusRequester) {
    // If the requester is not yet attached, the thrown exception is dropped and the dialog stays
    // unfocused.
    runCatching { rootFocusRequester.requestFocus() }
}
