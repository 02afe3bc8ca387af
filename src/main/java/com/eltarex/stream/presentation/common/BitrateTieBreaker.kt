/*
 * Wraps another video-stream comparator and breaks its ties by bitrate, putting the higher bitrate
 * first.
 */
package com.eltarex.stream.presentation.common

import kotlin.comparisons.compareValues
import org.schabi.newpipe.extractor.stream.VideoStream

internal class BitrateTieBreaker(private val thenByDescending: Comparator<VideoStream>) : Comparator<VideoStream> {
    override fun compare(first: VideoStream, second: VideoStream): kotlin.Int {
        val primary = thenByDescending.compare(first, second)
        // Bitrate is consulted only when the wrapped comparator returns 0, and the swapped
        // arguments make the higher bitrate win.
        return if (primary != 0) primary else compareValues(second.bitrate, first.bitrate)
    }
}
