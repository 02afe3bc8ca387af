package com.eltarex.stream.data.network

import okhttp3.Request

/**
 * Personal (/me/), auth and app-version paths are excluded so per-user or version-check responses
 * are never cached or served stale.
 */
internal fun isCacheableCatalogGet(request: Request): Boolean {
    if (request.method != "GET") return false
    val path = request.url.encodedPath
    return !path.contains("/me/") &&
        !path.contains("/auth/") &&
        !path.contains("app-version")
}
