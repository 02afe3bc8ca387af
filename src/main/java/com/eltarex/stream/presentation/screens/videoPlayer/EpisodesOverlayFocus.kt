/*
 * Requests focus on the given requester; runCatching discards any failure.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.focus.FocusRequester

internal fun requestEpisodesOverlayFocus(rootFR: FocusRequester) {
    runCatching { rootFR.requestFocus() }
}
