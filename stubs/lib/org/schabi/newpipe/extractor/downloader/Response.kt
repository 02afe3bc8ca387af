// Stand-in for NewPipe Extractor's Response (org.schabi.newpipe.extractor.downloader), which no
// registry reachable here serves: what a Downloader returns for a Request.
package org.schabi.newpipe.extractor.downloader

class Response(
    val responseCode: Int,
    val responseMessage: String = "",
    /** Header name to its values. */
    val responseHeaders: Map<String, List<String>> = emptyMap(),
    responseBody: String? = "",
) {
    /** The body as text; empty when there is none. */
    val responseBody: String = responseBody ?: ""
}
