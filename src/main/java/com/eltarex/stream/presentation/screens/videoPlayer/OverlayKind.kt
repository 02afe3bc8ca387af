package com.eltarex.stream.presentation.screens.videoPlayer

/** Which player overlay is shown. */
internal enum class OverlayKind {
    /**
     * Each value names one overlay kind.
     */
    SPEED,
    SUBS,
    EPISODES,
    AUDIO,
    LIVE_ZAPPER,
}
