package com.eltarex.stream.presentation.common

import org.schabi.newpipe.extractor.stream.AudioStream

// Ties in the given ordering are broken by average bitrate, highest first
class AudioAverageBitrateDescending<T : AudioStream>(
    private val thenByDescending: Comparator<T>
) : Comparator<T> {
    /**
     * Averaged bitrate only breaks ties left by the wrapped comparator, so the wrapped ordering
     * always takes precedence.
     */
    override fun compare(o1: T, o2: T): Int =
        thenByDescending.compare(o1, o2).takeIf { it != 0 } ?: (o2.averageBitrate compareTo o1.averageBitrate)
}
