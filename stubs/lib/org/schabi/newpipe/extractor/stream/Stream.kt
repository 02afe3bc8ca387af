// Stand-in for NewPipe Extractor's Stream (org.schabi.newpipe.extractor.stream), which no registry
// reachable here serves: what a video or audio stream has in common, its URL and its format.
package org.schabi.newpipe.extractor.stream

import org.schabi.newpipe.extractor.MediaFormat

abstract class Stream(
    /** The stream's URL. */
    val content: String,
    /** Its container format, null when the source named none the stand-in knows. */
    val format: MediaFormat?,
) {
    /** Same as [content]. */
    val url: String get() = content
}
