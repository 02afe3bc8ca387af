package com.eltarex.stream.data.network

import com.eltarex.stream.data.preferences.DnsChoice
import com.eltarex.stream.data.preferences.DnsPreferenceStore
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * The resolver of every OkHttp client, following the user's [DnsChoice]. SYSTEM uses the system
 * resolver; the other choices ask their provider's DNS-over-HTTPS endpoint, reached at the address
 * its label names, and fall back to the system resolver when that fails.
 *
 * Setting: when the JVM system property [DOH_URL_PROPERTY] holds a URL (for example
 * `http://127.0.0.1:8123/dns-query`), every choice asks that endpoint instead.
 */
@Singleton
class CustomDns @Inject constructor(
    private val dnsPreferenceStore: DnsPreferenceStore,
) : Dns {

    /**
     * A plain client without CustomDns, so DoH requests never loop back into this resolver. Built
     * only once a DoH choice is used.
     */
    private val bootstrapClient by lazy { OkHttpClient() }
    /**
     * One DnsOverHttps per choice, kept for the process; OkHttp calls lookup from many threads at
     * once.
     */
    private val resolvers = ConcurrentHashMap<DnsChoice, Dns>()

    /**
     * Dns.lookup is synchronous, so the stored choice is read by blocking. It is read on every
     * lookup, so a new choice applies to the next connection.
     */
    override fun lookup(hostname: String): List<InetAddress> =
        resolve(hostname, runBlocking { dnsPreferenceStore.getDnsChoice() }).second

    /** The provider that answered for [hostname], and its addresses. */
    private fun resolve(hostname: String, choice: DnsChoice): Pair<DnsChoice, List<InetAddress>> {
        // SYSTEM has no endpoint and goes straight to the system resolver.
        val endpoint = DOH_ENDPOINTS[choice]
        if (endpoint != null) {
            try {
                // Only IOException (UnknownHostException included) falls back; other exceptions
                // propagate.
                return choice to resolvers.getOrPut(choice) { doh(endpoint) }.lookup(hostname)
            } catch (_: IOException) {
            }
        }
        // Reported as SYSTEM, so a failed DoH lookup shows up as usedFallback.
        return DnsChoice.SYSTEM to Dns.SYSTEM.lookup(hostname)
    }

    private fun doh(endpoint: Pair<String, String>): Dns {
        // Read when a resolver is first built; the resolver is then cached, so a later change of
        // the property does not reach choices already built.
        val url = System.getProperty(DOH_URL_PROPERTY)
        return DnsOverHttps.Builder()
            .client(bootstrapClient)
            .url((url ?: endpoint.first).toHttpUrl())
            .bootstrapDnsHosts(if (url == null) listOf(InetAddress.getByName(endpoint.second)) else null)
            .build()
    }

    /** Resolves [host] once and times it. Blocking: call it off the main thread. */
    fun testResolution(host: String): DnsTestResult {
        // The test uses the same choice and fallback as real lookups.
        val requested = runBlocking { dnsPreferenceStore.getDnsChoice() }
        val startedAtNs = System.nanoTime()
        // A failure of the system lookup becomes the error text, with no addresses and SYSTEM as
        // provider.
        val result = runCatching { resolve(host, requested) }
        // Integer division truncates: 12_700_000 ns gives 12 ms. The time includes building the
        // resolver on first use.
        val latencyMs = (System.nanoTime() - startedAtNs) / 1_000_000L
        return DnsTestResult(
            hostname = host,
            providerRequested = requested,
            providerActual = result.getOrNull()?.first ?: DnsChoice.SYSTEM,
            addresses = result.getOrNull()?.second.orEmpty().mapNotNull { it.hostAddress },
            latencyMs = latencyMs,
            error = result.exceptionOrNull()?.message,
        )
    }

    companion object {
        const val DOH_URL_PROPERTY = "eltarex.doh.url"

        /** Each DoH choice's public endpoint and the address that reaches it. */
        private val DOH_ENDPOINTS = mapOf(
            DnsChoice.CLOUDFLARE to ("https://cloudflare-dns.com/dns-query" to "1.1.1.1"),
            DnsChoice.GOOGLE to ("https://dns.google/dns-query" to "8.8.8.8"),
            DnsChoice.QUAD9 to ("https://dns.quad9.net/dns-query" to "9.9.9.9"),
            DnsChoice.ADGUARD to ("https://dns.adguard-dns.com/dns-query" to "94.140.14.14"),
        )
    }
}
