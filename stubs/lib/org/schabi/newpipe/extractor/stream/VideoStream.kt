// Stand-in for NewPipe Extractor's VideoStream (org.schabi.newpipe.extractor.stream), which no
// registry reachable here serves. The members the trailer code reads (presentation/common:
// height, bitrate; the resolver: quality, format, content/url) and whether the stream carries
// sound of its own (isVideoOnly).
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.MediaFormat

open class VideoStream(
    content: String,
    format: MediaFormat?,
    /** Frame height in pixels, 0 when unknown. */
    val height: Int,
    /** Bits per second, 0 when unknown. */
    val bitrate: Int = 0,
    /** A label such as "720p". */
    val quality: String = if (height > 0) "${height}p" else "",
    /** True when the stream has no sound and is played with one of the audio streams. */
    val isVideoOnly: Boolean = false,
) : Stream(content, format) {
    override fun toString(): String =
        "VideoStream($quality, $format, height=$height, bitrate=$bitrate, videoOnly=$isVideoOnly, $content)"
}
