/*
 * Wraps an Xtream-style player API for live TV: account check, categories, channel lists and short
 * EPG. Each of these goes through one shared in-memory cache keyed by endpoint, username, base URL
 * and an extra discriminator. A cached call returns data still within its TTL, otherwise
 * refetches, and on failure falls back to an older entry before rethrowing. categories and
 * channels record the credentials they were given, which lets getLiveLines work without arguments;
 * it stays empty until one of them has run with non-blank credentials.
 */
package com.eltarex.stream.data.api

import android.util.Base64
import android.util.Log

import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.LiveEpgListingDto
import com.eltarex.stream.data.api.dto.LiveEpgResponseDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto

import java.net.URI
import java.util.concurrent.ConcurrentHashMap

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class XtreamDirectClient @Inject constructor(
    private val api: XtreamDirectApi
) {
    private val TAG = "XtreamDirect"

    /**
     * Entries of any age stay here until invalidateCache, so an expired entry remains available as
     * a fallback when a fetch fails.
     */
    private val cache = ConcurrentHashMap<String, CacheEntry>()

    /** Ultime credenziali ricevute da [categories]/[channels], usate da [getLiveLines]. */
    @Volatile
    private var lastCreds: MyIptvCredsDto? = null

    private fun cacheKey(endpoint: String, creds: MyIptvCredsDto, extra: String = ""): String {
        val base = normalizedBase(creds)
        return "$endpoint:${creds.username}@$base:$extra"
    }

    private suspend inline fun <reified T> cached(
        key: String,
        ttlMs: Long,
        fetcher: suspend () -> T
    ): T {
        val now = System.currentTimeMillis()
        val entry = cache[key]

        // 1. Fresh → ritorna subito
        if (entry != null && now - entry.ts < ttlMs) {
            return entry.data as T
        }

        // 2. Tentativo fetch fresh
        try {
            val data = fetcher()
            cache[key] = CacheEntry(now, data as Any)
            return data
        } catch (e: Throwable) {
            // 3. Fetch fallito → stale cache (of any age)
            if (entry != null) {
                Log.w(TAG, "Cache $key: fetch fallito (${e::class.java.simpleName}: ${e.message}), uso stale ts=${entry.ts}")
                return entry.data as T
            }
            // 4. Nessuna cache disponibile → propaga errore originale
            Log.e(TAG, "Cache $key: fetch fallito e nessuna stale entry — propago errore", e)
            throw e
        }
    }

    private suspend inline fun <reified T> cached(
        endpoint: String,
        creds: MyIptvCredsDto,
        ttlMs: Long,
        extra: String = "",
        fetcher: suspend () -> T
    ): T {
        // An entry counts as fresh when it is younger than ttlMs. With a ttl of 300_000, an entry
        // stored 200 s ago is returned without a call, while one stored 400 s ago is refetched.
        val key = cacheKey(endpoint, creds, extra)
        val now = System.currentTimeMillis()
        val entry = cache[key]

        // 1. Fresh → ritorna subito
        if (entry != null && now - entry.ts < ttlMs) {
            return entry.data as T
        }

        // 2. Tentativo fetch fresh
        try {
            val data = fetcher()
            // The timestamp was taken before the fetch, so the time the fetch takes already counts
            // toward the new entry's age. Concurrent misses on one key each fetch, and the last
            // write wins.
            cache[key] = CacheEntry(now, data as Any)
            return data
        } catch (e: Throwable) {
            // 3. Fetch fallito → stale cache (of any age)
            if (entry != null) {
                Log.w(TAG, "Cache $key: fetch fallito (${e::class.java.simpleName}: ${e.message}), uso stale ts=${entry.ts}")
                return entry.data as T
            }
            // 4. Nessuna cache disponibile → propaga errore originale
            Log.e(TAG, "Cache $key: fetch fallito e nessuna stale entry — propago errore", e)
            throw e
        }
    }

    /** Invalida la cache di tutti gli endpoint. */
    fun invalidateCache() {
        val size = cache.size
        cache.clear()
        Log.i(TAG, "Cache invalidata ($size entries)")
    }

    suspend fun verifyAuth(creds: MyIptvCredsDto): Boolean {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return false
        return try {
            // The boolean is cached for an hour, including false. A failed fetch with no cached
            // value becomes false through the catch below.
            cached("account_info", creds, ttlMs = 3600_000L) {
                val response = api.getAccountInfo(
                    url = playerApiUrl(creds),
                    username = creds.username,
                    password = creds.password
                )
                response.userInfo?.auth == 1
            }
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun categories(creds: MyIptvCredsDto): List<LiveCategoryDto> {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return emptyList()
        // This is recorded before the fetch, so getLiveLines uses these credentials even if this
        // call then fails.
        lastCreds = creds
        return cached("categories", creds, ttlMs = 21_600_000L) {
            api.getLiveCategories(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password
            )
        }
    }

    suspend fun channels(
        creds: MyIptvCredsDto,
        categoryId: String? = null
    ): List<LiveChannelDto> {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return emptyList()
        lastCreds = creds
        // A null categoryId is cached under "all", separately from each single-category list.
        val extra = categoryId ?: "all"
        return cached("channels", creds, ttlMs = 21_600_000L, extra) {
            val list = api.getLiveStreams(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password,
                categoryId = categoryId
            )
            val base = normalizedBase(creds)
            // Playable URLs are built here with the same format as buildStreamUrl, so cached
            // channels already carry them.
            list.map { ch ->
                ch.copy(streamUrl = "$base/live/${creds.username}/${creds.password}/${ch.streamId}.ts")
            }
        }
    }

    suspend fun shortEpg(creds: MyIptvCredsDto, streamId: Long): LiveEpgResponseDto {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return LiveEpgResponseDto()
        return cached("short_epg", creds, ttlMs = 300_000L, extra = "$streamId") {
            val response = api.getShortEpg(
                url = playerApiUrl(creds),
                username = creds.username,
                password = creds.password,
                streamId = streamId
            )

            // Listings are decoded before caching, so a cached EPG response is never decoded
            // twice.
            val decodedListings = response.epgListings.map { listing -> decodeListing(listing) }
            LiveEpgResponseDto(epgListings = decodedListings)
        }
    }

    /**
     * Tutti i canali delle ultime credenziali ricevute, come [LiveLine] per la riga Live della
     * home. Vuoto finché nessuna chiamata ha portato credenziali.
     */
    suspend fun getLiveLines(): List<LiveLine> {
        val creds = lastCreds ?: return emptyList()
        // This asks for all categories, so it shares the "all" cache entry with channels(creds).
        // It throws when the fetch fails and nothing is cached.
        return channels(creds).map { ch ->
            LiveLine(ch.streamId.toString(), ch.name, ch.streamUrl, ch.streamIcon, ch.categoryId)
        }
    }

    fun buildStreamUrl(creds: MyIptvCredsDto, streamId: Long): String? {
        if (creds.username.isNullOrBlank() || creds.password.isNullOrBlank()) return null
        val base = normalizedBase(creds)
        return "$base/live/${creds.username}/${creds.password}/$streamId.ts"
    }

    /** Decodifica titolo e descrizione Base64, mantenendo l'originale se non decodificabile. */
    private fun decodeListing(listing: LiveEpgListingDto): LiveEpgListingDto {
        return listing.copy(
            title = decodeBase64(listing.title) ?: listing.title,
            description = listing.description?.let { decodeBase64(it) ?: it }
        )
    }

    private fun decodeBase64(value: String): String? {
        // Returning null here makes decodeListing keep the original text.
        if (value.isBlank()) return null
        return try {
            // Input that is not valid Base64 makes decode throw, and the catch turns that into
            // null.
            String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
        } catch (_: Throwable) {
            null
        }
    }

    private fun normalizedBase(creds: MyIptvCredsDto): String {
        val resolved = creds.baseUrlResolved?.takeIf { it.isNotBlank() }
        if (resolved != null) return resolved.trimEnd('/')

        // With no serverUrl the base is "", so the URLs built from it start with "/".
        val raw = creds.serverUrl ?: return ""
        return try {
            val uri = URI(raw)
            val host = uri.host ?: return "http://$raw"
            val port = if (uri.port != -1) ":${uri.port}" else ""
            "${uri.scheme ?: "http"}://$host$port"
        } catch (_: Throwable) {
            "http://$raw"
        }
    }

    private fun playerApiUrl(creds: MyIptvCredsDto): String {
        return "${normalizedBase(creds)}/player_api.php"
    }
}
