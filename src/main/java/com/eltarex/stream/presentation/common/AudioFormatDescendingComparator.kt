/*
 * Sorts audio streams by container format, preferring M4A, then OPUS, then WEBMA, with every other
 * format last; streams with the same format compare as equal.
 */
package com.eltarex.stream.presentation.common

import kotlin.comparisons.compareValues
import org.schabi.newpipe.extractor.MediaFormat
import org.schabi.newpipe.extractor.stream.AudioStream

internal class AudioFormatDescendingComparator : Comparator<AudioStream> {
    override fun compare(first: AudioStream, second: AudioStream): kotlin.Int {
        // The arguments are swapped to give descending order: M4A (1000) against OPUS (500) gives
        // compareValues(500, 1000) < 0, so M4A sorts first.
        return compareValues(rankOf(second.format), rankOf(first.format))
    }
    /**
     * Null and unlisted formats both rank 0, so they tie with each other.
     */
    private fun rankOf(format: MediaFormat?): kotlin.Int =
        when (format) {
            MediaFormat.M4A -> 1000
            MediaFormat.OPUS -> 500
            MediaFormat.WEBMA -> 100
            else -> 0
        }
}
