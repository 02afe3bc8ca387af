package com.eltarex.stream.data.network

import okhttp3.Request

/**
 * Personal (/me/), auth, subtitle (list and job status, polled) and app-version paths are excluded
 * so per-user, changing or version-check responses are never cached or served stale.
 */
internal fun isCacheableCatalogGet(request: Request): Boolean {
    if (request.method != "GET") return false
    val path = request.url.encodedPath
    return !path.contains("/me/") &&
        !path.contains("/auth/") &&
        !path.contains("/subtitles/") &&
        !path.contains("app-version")
}
