// Stand-in for NewPipe Extractor's Request (org.schabi.newpipe.extractor.downloader), which no
// registry reachable here serves: what a Downloader is asked to perform.
package org.schabi.newpipe.extractor.downloader

class Request(
    /** "GET", "POST", ... */
    val httpMethod: String,
    val url: String,
    /** Header name to its values. */
    val headers: Map<String, List<String>> = emptyMap(),
    /** Request body, or null for none. */
    val dataToSend: ByteArray? = null,
)
