package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Private, so these values are visible only within this file.
 */
private enum class Zone { TOP_CLOSE, CENTER_BACK10, CENTER_PLAY, CENTER_FWD10, BOTTOM_PROGRESS, BOTTOM_CHIPS, LIVE_FORMAT }
