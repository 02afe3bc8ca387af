// Stand-in for NewPipe Extractor's ServiceList (org.schabi.newpipe.extractor), which no registry
// reachable here serves. Only the YouTube service, whose stream extractor the trailer code uses.
package org.schabi.newpipe.extractor

object ServiceList {
    @JvmField
    val YouTube: StreamingService = StreamingService(0, "YouTube")
}
