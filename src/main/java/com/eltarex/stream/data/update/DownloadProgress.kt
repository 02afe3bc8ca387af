package com.eltarex.stream.data.update

import java.io.File

/**
 * One step of an update download. [error] ends a failed download; [done] with [file] ends a
 * complete one.
 */
data class DownloadProgress(
    val bytesDownloaded: Long,
    val totalBytes: Long,
    val error: String? = null,
    val done: Boolean = false,
    val file: File? = null,
) {
    /** 0..100; 0 while the server has not sent a length. */
    val percent: Int
        get() = if (totalBytes > 0) (bytesDownloaded * 100 / totalBytes).toInt().coerceIn(0, 100) else 0
}
