package com.eltarex.stream.presentation.screens.videoPlayer.components

/** Un programma di un canale: titolo + finestra temporale. */
data class EpgProgram(val title: String, val startTs: Long, val endTs: Long) {
    /** Progresso 0f..1f rispetto all'istante [now], o null se [now] è fuori dalla finestra. */
    fun progress(now: Long): Float? {
        // Returns null for an empty or inverted window, which also prevents division by zero
        // below.
        if (now < startTs || now > endTs || endTs <= startTs) return null
        // Example: start 100, end 300, now 150 gives 0.25.
        return ((now - startTs).toFloat() / (endTs - startTs)).coerceIn(0f, 1f)
    }
}
