// Stand-in for NewPipe Extractor's AudioStream (org.schabi.newpipe.extractor.stream), which no
// registry reachable here serves. The members the trailer code reads (presentation/common:
// format, averageBitrate; bitrate; content/url).
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.MediaFormat

open class AudioStream(
    content: String,
    format: MediaFormat?,
    /** Average bitrate in kbit/s, 0 when unknown. */
    val averageBitrate: Int,
    /** Bits per second, 0 when unknown. */
    val bitrate: Int = averageBitrate * 1000,
) : Stream(content, format) {
    override fun toString(): String =
        "AudioStream($format, averageBitrate=$averageBitrate, bitrate=$bitrate, $content)"
}
