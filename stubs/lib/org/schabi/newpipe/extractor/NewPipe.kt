// Stand-in for NewPipe Extractor's NewPipe entry point (org.schabi.newpipe.extractor), which no
// registry reachable here serves. Only init(downloader), called by data/youtube/NewPipeBootstrap.kt,
// and getDownloader(), which the stand-in's StreamExtractor uses to make its one request.
package org.schabi.newpipe.extractor

import org.schabi.newpipe.extractor.downloader.Downloader

object NewPipe {

    @Volatile
    private var downloader: Downloader? = null

    /** Keeps [downloader]; every extractor's request goes through it. */
    @JvmStatic
    fun init(downloader: Downloader) {
        this.downloader = downloader
    }

    /** The downloader given to [init], or null before init. */
    @JvmStatic
    fun getDownloader(): Downloader? = downloader
}
