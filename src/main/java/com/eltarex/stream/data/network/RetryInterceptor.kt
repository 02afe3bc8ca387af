package com.eltarex.stream.data.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Retries idempotent GET/HEAD requests. Two layers:
 *
 *   1. **Live retry** — up to [maxRetries] retries on connectivity failures
 *      ([IOException]) and retryable HTTP statuses (408/502/503/504). The first
 *      connectivity failure also invokes [onTransientNetworkError] once.
 *   2. **Stale fallback** — for cacheable catalog GETs, when the network fails or
 *      retries on a retryable status are exhausted, a cached response within
 *      [MAX_STALE_DAYS] days is returned instead.
 *
 * Other methods are passed through without retry.
 */
class RetryInterceptor(
    private val maxRetries: Int = 2,
    private val baseDelayMs: Long = 800,
    private val onTransientNetworkError: () -> Unit = {},
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!isRetryable(request)) return chain.proceed(request)

        var lastException: IOException? = null
        var warmedPool = false
        // Runs maxRetries + 1 attempts; a negative maxRetries still gives one attempt.
        repeat(maxRetries.coerceAtLeast(0) + 1) { attempt ->
            try {
                val response = chain.proceed(request)
                val retryableCode = response.code in RETRYABLE_HTTP_CODES
                // Retryable statuses are closed before retrying so the connection is released; the
                // last attempt keeps its response.
                if (retryableCode && attempt < maxRetries) {
                    response.close()
                    backoff(attempt)
                    return@repeat
                }
                // Only after retries are exhausted does a retryable status fall back to cache; a
                // stale hit replaces the live error response.
                if (retryableCode && isStaleEligible(request)) {
                    tryStale(chain, request)?.let { stale ->
                        response.close()
                        return stale
                    }
                }
                return response
            } catch (e: IOException) {
                // The error callback fires at most once per intercept call, and its own failures
                // are swallowed so they cannot mask the network error.
                if (!warmedPool) {
                    runCatching { onTransientNetworkError() }
                    warmedPool = true
                }
                lastException = e
                // A stale hit is returned straight away on a connectivity failure, skipping the
                // remaining retries.
                if (isStaleEligible(request)) {
                    tryStale(chain, request)?.let { stale -> return stale }
                }
                // The last IOException is rethrown unchanged rather than wrapped.
                if (attempt >= maxRetries) throw e
                backoff(attempt)
            }
        }
        // Reached only if every attempt looped without returning or throwing, which the branches
        // above normally prevent.
        throw lastException ?: IOException("Network recovery exhausted")
    }

    /**
     * Returns a cached response when the live network failed but OkHttp holds a usable
     * entry no more than [MAX_STALE_DAYS] days stale.
     */
    private fun tryStale(chain: Interceptor.Chain, original: Request): Response? {
        // Any failure while reading the cache counts as a miss rather than replacing the original
        // error.
        return runCatching {
            val staleRequest = original.newBuilder()
                .cacheControl(
                    CacheControl.Builder()
                        .onlyIfCached()
                        .maxStale(MAX_STALE_DAYS, TimeUnit.DAYS)
                        .build(),
                )
                .build()
            val stale = chain.proceed(staleRequest)
            // OkHttp returns 504 when no cached entry matches; treat that as a miss so
            // the caller can surface the original error to the user.
            if (stale.code == 504) {
                stale.close()
                null
            } else {
                stale
            }
        }.getOrNull()
    }

    private fun backoff(attempt: Int) {
        // Exponential backoff with up to 20% jitter, capped at MAX_DELAY_MS.
        val baseExp = baseDelayMs * (1L shl attempt)
        // With baseDelayMs 800: attempt 0 sleeps 800–960 ms, attempt 1 1600–1920 ms, attempt 2
        // 3200 ms after the cap.
        val jitter = (baseExp * 0.2 * Math.random()).toLong()
        val sleepMs = (baseExp + jitter).coerceAtMost(MAX_DELAY_MS)
        try {
            Thread.sleep(sleepMs)
        } catch (_: InterruptedException) {
            // Restores the interrupt flag so callers can still see the cancellation; the retry
            // loop itself goes on.
            Thread.currentThread().interrupt()
        }
    }

    private fun isRetryable(request: Request): Boolean {
        val method = request.method
        return method == "GET" || method == "HEAD"
    }

    private fun isStaleEligible(request: Request): Boolean =
        isCacheableCatalogGet(request)

    companion object {
        private val RETRYABLE_HTTP_CODES = setOf(408, 502, 503, 504)
        private const val MAX_DELAY_MS = 3_200L
        private const val MAX_STALE_DAYS = 7
    }
}
