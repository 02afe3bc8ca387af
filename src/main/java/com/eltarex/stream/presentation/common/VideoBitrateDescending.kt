package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.VideoStream

// Ties in the given ordering are broken by bitrate, highest first
class VideoBitrateDescending<T : VideoStream>(
    private val thenByDescending: Comparator<T>
) : Comparator<T> {
    /**
     * A zero from the wrapped comparator means a tie, so only then does bitrate decide; a bitrate
     * of 1000 sorts before 500.
     */
    override fun compare(o1: T, o2: T): Int =
        thenByDescending.compare(o1, o2).takeIf { it != 0 } ?: (o2.bitrate compareTo o1.bitrate)
}
