/*
 * Orders piped video streams by their quality mapped through qualityToInt, highest first.
 */
package com.eltarex.stream.presentation.common

class PipedQualityDescending : Comparator<PipedVideoStream> {
    override fun compare(o1: PipedVideoStream, o2: PipedVideoStream): Int =
        qualityToInt(o2.quality) compareTo qualityToInt(o1.quality)
}
