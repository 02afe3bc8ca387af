package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for the confirm panel root, ignoring any failure.
 */
internal fun requestConfirmPanelFocus(rootFocusRequester: FocusRequester) {
    // requestFocus can throw when no focus target is attached yet; runCatching discards that,
    // leaving focus unchanged.
    runCatching { rootFocusRequester.requestFocus() }
}
