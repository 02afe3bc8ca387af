package com.eltarex.stream.presentation.screens.update

import androidx.compose.ui.focus.FocusRequester

/**
 * Requests focus for the permission dialog root, ignoring any failure.
 */
internal fun requestPermissionRequiredDialogFocus(rootFocusRequester: FocusRequester) {
    // A requestFocus failure, such as an unattached requester, is ignored and focus stays where it
    // was.
    runCatching { rootFocusRequester.requestFocus() }
}
