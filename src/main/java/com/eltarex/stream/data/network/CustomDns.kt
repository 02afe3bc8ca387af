package com.eltarex.stream.data.network

import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import java.net.InetAddress
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Dns

/**
 * The resolver of every OkHttp client, following the user's [DnsChoice]. SYSTEM uses the system
 * resolver. The DoH choices would need okhttp's DnsOverHttps (okhttp-dnsoverhttps), which this
 * build does not have, so every choice resolves through the system resolver and [testResolution]
 * reports a non-SYSTEM choice as served by the fallback. IP literals are returned as they are.
 */
@Singleton
class CustomDns @Inject constructor(
    private val dnsPreferenceStore: DnsPreferenceStore,
) : Dns {

    override fun lookup(hostname: String): List<InetAddress> = Dns.SYSTEM.lookup(hostname)

    /** Resolves [host] once and times it. Blocking: call it off the main thread. */
    fun testResolution(host: String): DnsTestResult {
        val requested = runBlocking { dnsPreferenceStore.getDnsChoice() }
        val startedAtNs = System.nanoTime()
        val result = runCatching { lookup(host) }
        val latencyMs = (System.nanoTime() - startedAtNs) / 1_000_000L
        return DnsTestResult(
            hostname = host,
            providerRequested = requested,
            providerActual = DnsChoice.SYSTEM,
            addresses = result.getOrDefault(emptyList()).mapNotNull { it.hostAddress },
            latencyMs = latencyMs,
            error = result.exceptionOrNull()?.message,
        )
    }
}
