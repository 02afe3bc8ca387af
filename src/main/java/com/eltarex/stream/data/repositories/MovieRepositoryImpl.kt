package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.HomeResponseDto
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.favourites.FavouritesStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val watchHistoryStore: WatchHistoryStore,
    private val selectedProfileStore: SelectedProfileStore
) : MovieRepository {

    // Category rows cache.
    @Volatile private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    @Volatile private var categoryRowsCachedAt: Long = 0L

    @Volatile private var homeCache: HomeResponseDto? = null
    @Volatile private var homeCacheAtMs: Long = 0L

    // Single-flight home fetch with a 15s TTL. Concurrent callers
    // collapse to one request; calls within the TTL reuse the cached
    // body. invalidateHomeCache() forces a refetch.
    private suspend fun home(): HomeResponseDto {
        val now = System.currentTimeMillis()
        // Lock-free fast path. With a body stored at 1_000 ms, a call at 15_999 ms reuses it and a
        // call at 16_000 ms goes on to fetch.
        homeCache?.let { cached ->
            if (now - homeCacheAtMs < homeCacheTtlMs) return cached
        }
        // The check is repeated under the lock so callers that queued behind a fetch get the body
        // it stored. Only one getHome call happens per expiry.
        homeMutex.withLock {
            val stillNow = System.currentTimeMillis()
            homeCache?.let { cached ->
                if (stillNow - homeCacheAtMs < homeCacheTtlMs) return cached
            }
            val fresh = api.getHome()
            homeCache = fresh
            // The timestamp is taken after the response arrives, so the TTL counts from when the
            // body was stored, not from when the request started.
            homeCacheAtMs = System.currentTimeMillis()
            return fresh
        }
    }

    // Forces a fresh home fetch on the next call.
    override suspend fun invalidateHomeCache() {
        // This shares the fetch mutex, so it waits for an in-flight fetch to finish and then
        // clears that fetch's result.
        homeMutex.withLock {
            homeCache = null
            homeCacheAtMs = 0L
        }
    }

    // Keeps only URLs containing "tmdb" (case-insensitive), trimmed;
    // anything else becomes an empty string.
    private fun tmdbOnly(url: String?): String {
        // The "tmdb" test runs before trimming, and a null url yields an empty string. This empty
        // result is what lets the ifEmpty fallback chains move on to the next source.
        val u = url
            ?.takeIf { it.contains("tmdb", ignoreCase = true) }
            ?.trim()
            .orEmpty()
        return u
    }

    private fun VodCardDto.toMovie(): Movie {
        // Image fallbacks:
        //   • poster   : posterUrl → backdropUrl → thumbnailUrl
        //   • backdrop : backdropUrl → posterUrl → featuredUrl
        //   • logo     : tmdbLogoUrl (may be empty)
        val posterFinal   = tmdbOnly(posterUrl).ifEmpty { tmdbOnly(backdropUrl) }
                                              .ifEmpty { tmdbOnly(thumbnailUrl) }
        val backdropFinal = tmdbOnly(backdropUrl).ifEmpty { tmdbOnly(posterUrl) }
                                                  .ifEmpty { tmdbOnly(featuredUrl) }
        // Logs the resolved poster for each card under tag `MugiRepo`.
        android.util.Log.d(
            "MugiRepo",
            "toMovie[$id '$title']: posterUrl='$posterUrl' → final='$posterFinal'",
        )
        return Movie(
            id               = id.toString(),
            videoUrl         = "",
            thumbnailUrl     = null,
            posterUrl        = posterFinal,
            title            = title,
            description      = overview?.takeIf { it.isNotBlank() && it.length > 12 }
                ?: categoryName
                ?: title,
            backdropUrl      = backdropFinal,
            tmdbLogoUrl      = tmdbOnly(tmdbLogoUrl),
            rank             = rank ?: 0,
            audioLabel       = audioLabel,
            year             = year,
            isMovie          = tmdbType == "tv"
        )
    }

    /**
     * Each card is mapped in order, so the list size and order match the response.
     */
    private fun List<VodCardDto>.toMovieList() = map { it.toMovie() }

    override suspend fun getMoviesByActor(name: String?): List<Movie> =
        api.getMoviesByActor(name).movies.toMovieList()

    // Whether a backend profile id is currently selected.
    private val hasBackendProfileFlow: Flow<Boolean> =
        selectedProfileStore.rawId.map { it != null }

    private val homeMutex = Mutex()
    /**
     * 15_000 ms is the 15 s window used by home().
     */
    private val homeCacheTtlMs = 15_000L

    // ──────────────────────────────────────────────────────────────────
    // In-memory caches for movie details and type lists (10-minute TTL).
    // ──────────────────────────────────────────────────────────────────
    private val movieDetailsCache = android.util.LruCache<String, MovieDetails>(100)
    /**
     * Eviction from the LruCache does not remove the matching entry here, so an id can have a
     * timestamp without a cached value.
     */
    private val movieDetailsCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /**
     * 10 × 60_000 ms = 600_000 ms, which is 10 minutes.
     */
    private val movieDetailsTtlMs    = 10 * 60_000L

    private val typeListCache = android.util.LruCache<String, List<Movie>>(8)
    /**
     * This map is kept in step with typeListCache under the same keys, just as
     * movieDetailsCachedAt is for details.
     */
    private val typeListCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val typeListTtlMs    = 10 * 60_000L

    private val categoryRowsByTypeCache: MutableMap<String, List<Pair<String, List<Movie>>>> = LinkedHashMap()

    // ──────────────────────────────────────────────────────────────────
    // Favourites and reaction rows.
    // ──────────────────────────────────────────────────────────────────
    private val _favouritesCache    = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _hotReactionsCache  = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())

    // ──────────────────────────────────────────────────────────────────
    // Watch-history state (Continue Watching + Watched rows).
    // ──────────────────────────────────────────────────────────────────
    private val _continueWatchingCache = kotlinx.coroutines.flow.MutableStateFlow<List<com.eltarex.stream.data.api.dto.WatchProgressItemDto>>(emptyList())
    private val _watchedCache          = kotlinx.coroutines.flow.MutableStateFlow<List<com.eltarex.stream.data.api.dto.WatchProgressItemDto>>(emptyList())

    // Long-lived scope so the profile-change collector survives any
    // individual call's scope cancellation. SupervisorJob isolates failures.
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    init {
        // Invalidate the per-profile caches when the user switches
        // profile; drop(1) skips the value present at subscribe time.
        repoScope.launch {
            // distinctUntilChanged stops a repeated emission of the same id from wiping the
            // caches. drop(1) then skips the first distinct value.
            selectedProfileStore.rawId
                .distinctUntilChanged()
                .drop(1)
                .collect { _ ->
                    homeCache = null
                    movieDetailsCache.evictAll()
                    movieDetailsCachedAt.clear()
                    typeListCache.evictAll()
                    typeListCachedAt.clear()
                    categoryRowsByTypeCache.clear()
                    _favouritesCache.value = emptyList()
                    _hotReactionsCache.value = emptyList()
                    _likeReactionsCache.value = emptyList()
                    _continueWatchingCache.value = emptyList()
                    _watchedCache.value = emptyList()
                }
        }
    }

    override fun getFeaturedMovies(): Flow<List<Movie>> = flow {
        val h = home()
        // Recent items are preferred. The featured list is read only when recent is empty, and
        // that second home() call normally hits the cache the first one just filled.
        val items = h.recent.ifEmpty { home().featured }
        emit(items.toMovieList())
    }

}
