/*
 * Measures download throughput by requesting a server-generated payload of the chosen size and
 * timing it until the body is fully drained. The host is HostFallbackInterceptor's preferred one,
 * else its first listed host. runTest blocks on the network, so it belongs off the main thread.
 */
package com.eltarex.stream.data.network

import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.Request

@Singleton
class SpeedTester @Inject constructor(
    private val client: OkHttpClient,
) {
    fun runTest(sizeMb: Int = 5): SpeedTestResult {
        // Clamps the request to 1–50, so 0 becomes 1 and 100 becomes 50.
        val resolvedSize = sizeMb.coerceIn(1, 50)
        val host = HostFallbackInterceptor.getPreferred()
            ?: HostFallbackInterceptor.HOSTS.first()
        val url = "https://$host/api/system/speed-test?size_mb=$resolvedSize"

        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/octet-stream")
            .build()

        // Timing starts before execute, so connection setup and server wait count toward elapsed
        // time.
        val startedAtNs = System.nanoTime()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP ${response.code}")
            }

            val body = response.body ?: throw IOException("Empty body")
            val buffer = ByteArray(64 * 1024)
            var totalBytes = 0L

            body.byteStream().use { stream ->
                while (true) {
                    // Bytes are counted and discarded, and the 64 KiB buffer is reused, so memory
                    // stays flat whatever the payload size.
                    val read = stream.read(buffer)
                    if (read < 0) break
                    totalBytes += read.toLong()
                }
            }

            val elapsedMs = (System.nanoTime() - startedAtNs) / 1_000_000L
            val elapsedSec = elapsedMs.toDouble() / 1_000.0
            // A sub-millisecond run truncates elapsedMs to 0, giving 0 rather than dividing by
            // zero.
            val bytesPerSec = if (elapsedSec > 0.0) totalBytes.toDouble() / elapsedSec else 0.0
            // For example, 5,242,880 bytes in 2 s gives 2,621,440 B/s, about 20.97 Mbps and 2.5
            // mbytesPerSec.
            val mbps = (bytesPerSec * 8.0) / 1_000_000.0
            val mbyteSec = bytesPerSec / (1024.0 * 1024.0)

            return SpeedTestResult(
                sizeMb = resolvedSize,
                elapsedMs = elapsedMs,
                bytesDownloaded = totalBytes,
                mbps = mbps,
                mbytesPerSec = mbyteSec,
            )
        }
    }
}
