// Stand-in for NewPipe Extractor's StreamingService (org.schabi.newpipe.extractor), which no
// registry reachable here serves. Only getStreamExtractor(url): it takes a YouTube video URL
// (watch?v=, youtu.be/, /embed/, /shorts/, /v/, /live/) or a bare video id, and hands back an
// extractor that resolves the video's streams from the backend stand-in (see StreamExtractor).
package org.schabi.newpipe.extractor

import java.net.URI
import org.schabi.newpipe.extractor.exceptions.ExtractionException
import org.schabi.newpipe.extractor.stream.StreamExtractor

class StreamingService(val serviceId: Int, val name: String) {

    /** An extractor for the video [url] names; fetchPage() loads it. */
    @Throws(ExtractionException::class)
    fun getStreamExtractor(url: String): StreamExtractor =
        StreamExtractor(this, videoIdOf(url) ?: throw ExtractionException("Not a video URL or id: $url"))

    private fun videoIdOf(input: String): String? {
        val text = input.trim()
        if (text.isEmpty()) return null
        if (ID.matches(text)) return text
        val uri = runCatching { URI(if ("://" in text) text else "https://$text") }.getOrNull() ?: return null
        val host = uri.host?.lowercase().orEmpty()
        val segments = uri.rawPath.orEmpty().split('/').filter { it.isNotEmpty() }
        val fromQuery = uri.rawQuery.orEmpty().split('&')
            .map { it.substringBefore('=') to it.substringAfter('=', "") }
            .firstOrNull { it.first == "v" }?.second
        val id = when {
            host == "youtu.be" || host.endsWith(".youtu.be") -> segments.firstOrNull()
            !fromQuery.isNullOrEmpty() -> fromQuery
            segments.size >= 2 && segments[0] in PATH_PREFIXES -> segments[1]
            else -> null
        }
        return id?.takeIf { ID.matches(it) }
    }

    private companion object {
        val ID = Regex("[A-Za-z0-9_-]+")
        val PATH_PREFIXES = setOf("embed", "shorts", "v", "live", "e")
    }
}
