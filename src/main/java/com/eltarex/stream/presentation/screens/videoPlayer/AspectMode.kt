package com.eltarex.stream.presentation.screens.videoPlayer

/** Display aspect-ratio modes; [next] cycles through them in declaration order. */
enum class AspectMode {
    AUTO,
    RATIO_16_9,
    RATIO_4_3,
    STRETCH,
    CROP;

    /**
     * Wraps after the last entry, e.g. CROP (ordinal 4) gives (4 + 1) % 5 = 0, AUTO; reordering
     * entries changes the cycle.
     */
    fun next(): AspectMode = entries[(ordinal + 1) % entries.size]
    val label: String get() = when (this) {
        AUTO -> "Auto"
        RATIO_16_9 -> "16:9"
        RATIO_4_3 -> "4:3"
        STRETCH -> "Allarga"
        CROP -> "Riempi"
    }
}
