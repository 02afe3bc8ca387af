// Stand-in for NewPipe Extractor's MediaFormat (org.schabi.newpipe.extractor), which no registry
// reachable here serves. The audio formats presentation/common/AudioFormatDescendingComparator.kt
// ranks (M4A, OPUS, WEBMA) and the video formats the trailer stand-in's backend answers with
// (MPEG_4, WEBM). The backend names a format by its constant name ("MPEG_4", "M4A").
package org.schabi.newpipe.extractor

enum class MediaFormat(val suffix: String, val mimeType: String) {
    MPEG_4("mp4", "video/mp4"),
    WEBM("webm", "video/webm"),
    M4A("m4a", "audio/mp4"),
    WEBMA("webm", "audio/webm"),
    OPUS("opus", "audio/ogg");

    companion object {
        /** The format named [name] (constant name, any case), or null if there is none. */
        @JvmStatic
        fun fromName(name: String?): MediaFormat? =
            name?.trim()?.let { n -> entries.firstOrNull { it.name.equals(n, ignoreCase = true) } }
    }
}
