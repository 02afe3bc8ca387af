package com.eltarex.stream.data.network

import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends backend requests (those addressed to one of [HOSTS]) to a backend host that answers:
 * the last host that worked first, then the others in order, moving on when a host fails with an
 * IOException. Requests to other hosts pass through untouched.
 *
 * Setting: when the JVM system property [BACKEND_URL_PROPERTY] holds a URL (for example
 * `http://127.0.0.1:8123`), its scheme, host and port replace those of every backend request, and
 * no failover takes place.
 */
object HostFallbackInterceptor : Interceptor {

    /** Backend host names, in order of preference. */
    val HOSTS: List<String> = listOf("backend.videoapp.example")

    const val BACKEND_URL_PROPERTY = "eltarex.backend.url"

    /**
     * Volatile because intercept runs on many OkHttp threads; the last host to answer wins.
     */
    @Volatile
    private var preferred: String? = null

    /** The last backend host that answered, or null before any did. */
    fun getPreferred(): String? = preferred

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Matched on host only; scheme, path and query pass through.
        if (request.url.host !in HOSTS) return chain.proceed(request)

        // Read on every request; a value that does not parse as a URL is ignored and normal
        // failover runs.
        System.getProperty(BACKEND_URL_PROPERTY)?.toHttpUrlOrNull()?.let { target ->
            val url = request.url.newBuilder()
                .scheme(target.scheme)
                .host(target.host)
                .port(target.port)
                .build()
            return chain.proceed(request.newBuilder().url(url).build())
        }

        var lastError: IOException? = null
        // distinct() drops the repeat of the preferred host: preferred B with HOSTS [A, B] tries
        // B, then A.
        for (host in (listOfNotNull(preferred) + HOSTS).distinct()) {
            try {
                val url = request.url.newBuilder().host(host).build()
                // Any HTTP response counts as answered, 5xx included; only an IOException moves on
                // to the next host.
                val response = chain.proceed(request.newBuilder().url(url).build())
                preferred = host
                return response
            } catch (e: IOException) {
                lastError = e
            }
        }
        // The fallback message only applies when there is no host to try.
        throw lastError ?: IOException("No backend host")
    }
}
