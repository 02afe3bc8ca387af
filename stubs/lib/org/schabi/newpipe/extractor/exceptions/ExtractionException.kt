// Stand-in for NewPipe Extractor's ExtractionException (org.schabi.newpipe.extractor.exceptions),
// which no registry reachable here serves. The one error of the stand-in: a URL that names no
// video, NewPipe.init not called, a non-2xx answer or an answer that is not the expected JSON.
package org.schabi.newpipe.extractor.exceptions

open class ExtractionException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
    constructor(cause: Throwable) : super(cause)
}
