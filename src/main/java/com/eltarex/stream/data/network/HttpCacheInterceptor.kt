package com.eltarex.stream.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Rewrites 200 catalog GET responses to carry a short public max-age,
 * dropping Pragma/Expires, so OkHttp can cache them.
 */
class HttpCacheInterceptor(
    private val maxAgeSeconds: Int = 15,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        // Only the response is rewritten; the request is untouched, so the header change takes
        // effect when OkHttp's cache stores what this returns.
        if (response.code != 200 || !isCacheableCatalogGet(request)) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Expires")
            .header("Cache-Control", "public, max-age=$maxAgeSeconds")
            .build()
    }
}
