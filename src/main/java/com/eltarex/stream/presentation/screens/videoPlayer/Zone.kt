package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Internal, so the key handler and the screen share these values across files.
 */
internal enum class Zone { TOP_CLOSE, CENTER_BACK10, CENTER_PLAY, CENTER_FWD10, BOTTOM_PROGRESS, BOTTOM_CHIPS, LIVE_FORMAT }
