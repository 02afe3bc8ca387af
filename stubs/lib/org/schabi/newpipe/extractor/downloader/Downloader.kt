// Stand-in for NewPipe Extractor's Downloader (org.schabi.newpipe.extractor.downloader), which no
// registry reachable here serves. The app hands its implementation (OkHttpDownloader, see
// data/youtube/NewPipeBootstrap.kt) to NewPipe.init; the extractor makes its requests through it.
// An implementation overrides execute(request); get(url) is a plain GET.
package org.schabi.newpipe.extractor.downloader

import java.io.IOException

abstract class Downloader {

    /** Performs [request] (method, URL, headers, optional body) and returns its answer. */
    @Throws(IOException::class)
    abstract fun execute(request: Request): Response

    /** A GET of [url] without extra headers. */
    @Throws(IOException::class)
    open fun get(url: String): Response = execute(Request("GET", url))
}
