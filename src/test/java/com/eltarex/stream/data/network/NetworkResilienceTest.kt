package com.eltarex.stream.data.network

import com.eltarex.stream.testing.AppProbe
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.EntryPointAccessors
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkResilienceTest {

    /**
     * J29, on the app's backend client: a request to the backend host goes to the host the setting
     * names; a catalogue GET answered 503 is retried; once the server is down, the (stale) cached
     * catalogue is served.
     */
    @Test
    fun retriesOn503AndServesStaleCatalogueOffline() = AppProbe().use { app ->
        var hits = 0
        // Port 0 lets the system pick a free port, which is read back from server.address below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/api/vod/categories") { ex ->
                // A minute old: past the 15 s the cache keeps it fresh, so only the stale fallback serves it.
                ex.responseHeaders.add("Age", "60")
                // The first request gets 503 and every later one gets 200. The length 2 matches
                // the "[]" body.
                ex.sendResponseHeaders(if (hits++ == 0) 503 else 200, 2)
                ex.responseBody.use { it.write("[]".toByteArray()) }
            }
            start()
        }
        // Set before the client's first request, so the backend host is sent to this local server.
        System.setProperty(HostFallbackInterceptor.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
        val client = EntryPointAccessors.fromApplication(app.activity.application, NetworkRecoveryEntryPoint::class.java).backendOkHttp()
        val call = { client.newCall(Request.Builder().url("https://${HostFallbackInterceptor.HOSTS.first()}/api/vod/categories").build()).execute() }
        assertEquals(200, call().use { it.code })
        // Two hits: the 503 and exactly one retry.
        assertEquals(2, hits)
        server.stop(0)
        // With the server stopped, this body can only come from the cache.
        assertEquals("[]", call().use { it.body!!.string() })
    }
}
