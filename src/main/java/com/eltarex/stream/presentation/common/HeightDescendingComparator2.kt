/*
 * Orders video streams by pixel height in descending order.
 */
package com.eltarex.stream.presentation.common

import kotlin.comparisons.compareValues
import org.schabi.newpipe.extractor.stream.VideoStream

internal class HeightDescendingComparator2 : Comparator<VideoStream> {
    override fun compare(first: VideoStream, second: VideoStream): kotlin.Int {
        // Because the second stream's height is compared first, 720 sorts ahead of 480, and equal
        // heights return 0.
        return compareValues(heightOf(second), heightOf(first))
    }
    private fun heightOf(stream: VideoStream): kotlin.Int = stream.height
}
