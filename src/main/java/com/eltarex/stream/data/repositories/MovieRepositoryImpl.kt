/*
 * Turns backend DTOs into app entities (`Movie`, `MovieDetails`) and puts in-memory caches in
 * front of the API. The caches are a short-lived single-flight home response that most home rows
 * read from, a details cache with per-id timestamps, per-type list caches filled page by page, and
 * category-row caches. Favourites, reactions and watch history live in `MutableStateFlow`s:
 * refresh methods fill them from the server, and save and mark methods patch them locally so
 * collectors see changes at once. Favourites and continue-watching are combined with local stores,
 * and server data wins when a numeric profile id is selected. A collector started in `init` clears
 * the per-profile caches on each profile change after the first value, and many request failures
 * are logged and turned into empty results.
 */
package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.HomeResponseDto
import com.eltarex.stream.data.api.dto.HomeSectionDto
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCast
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.entities.MovieCategoryDetails
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.MovieReviewsAndRatings
import com.eltarex.stream.data.entities.TmdbReview
import com.eltarex.stream.data.entities.TmdbVideo
import com.eltarex.stream.data.favourites.FavouritesStore
import com.eltarex.stream.data.profile.SelectedProfileStore
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.sync.withPermit

/**
 * Scoped as a singleton, so one instance, with all its caches and its long-lived scopes, serves
 * every caller that receives it from the same injector.
 */
@Singleton
class MovieRepositoryImpl @Inject constructor(
    internal val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val watchHistoryStore: WatchHistoryStore,
    private val selectedProfileStore: SelectedProfileStore
) : MovieRepository {

    // Category rows cache.
    @Volatile private var categoryRowsCache: List<Pair<String, List<Movie>>>? = null
    /**
     * Wall-clock milliseconds of the last row load. The starting value of 0 makes the first age
     * check fail. Unlike the per-type caches, this pair is not reset by the profile-change
     * collector in `init`.
     */
    @Volatile private var categoryRowsCachedAt: Long = 0L

    /**
     * Volatile so the unlocked fast path in `home()` sees a body written under the lock by another
     * coroutine. Null means there is no usable body, and `home()` then fetches regardless of the
     * timestamp.
     */
    @Volatile private var homeCache: HomeResponseDto? = null
    /**
     * Set only after a successful fetch, and reset to 0 by `invalidateHomeCache()`.
     */
    @Volatile private var homeCacheAtMs: Long = 0L

    // Single-flight home fetch with a 15s TTL. Concurrent callers
    // collapse to one request; calls within the TTL reuse the cached
    // body. invalidateHomeCache() forces a refetch.
    private suspend fun home(): HomeResponseDto {
        // Fast path without the lock. With a body stored at 1_000_000 ms, a call at 1_014_999
        // gives an age of 14999 < 15000 and returns the cache; a call at 1_015_000 goes on to the
        // locked path.
        val now = System.currentTimeMillis()
        homeCache?.let { cached ->
            if (now - homeCacheAtMs < homeCacheTtlMs) return cached
        }
        // The age is checked again under the lock because another caller may have fetched while
        // this one waited. That second check is what turns several concurrent callers into a
        // single request.
        homeMutex.withLock {
            val stillNow = System.currentTimeMillis()
            homeCache?.let { cached ->
                if (stillNow - homeCacheAtMs < homeCacheTtlMs) return cached
            }
            // If `getHome()` throws, the exception leaves `withLock` (which releases the mutex),
            // the old cache and timestamp stay as they were, and the calling flow fails.
            val fresh = api.getHome()
            homeCache = fresh
            // The timestamp is taken after the response arrives, so the TTL runs from arrival
            // rather than from when the request started.
            homeCacheAtMs = System.currentTimeMillis()
            return fresh
        }
    }

    // Forces a fresh home fetch on the next call.
    override suspend fun invalidateHomeCache() {
        // Uses the same mutex as `home()`, so a fetch already in progress finishes and stores its
        // body first, and that body is then cleared here.
        homeMutex.withLock {
            homeCache = null
            homeCacheAtMs = 0L
        }
    }

    // Keeps only URLs containing "tmdb" (case-insensitive), trimmed;
    // anything else becomes an empty string.
    private fun tmdbOnly(url: String?): String {
        // `contains` is checked before trimming, so surrounding whitespace does not affect the
        // match. Null, or a URL without "tmdb" in any letter case, gives "", which lets callers
        // chain `ifEmpty` fallbacks.
        val u = url
            ?.takeIf { it.contains("tmdb", ignoreCase = true) }
            ?.trim()
            .orEmpty()
        return u
    }

    /**
     * Maps a list card DTO to a `Movie`. `videoUri` is left empty because the playable URL is only
     * resolved in `getMovieDetails`; the id is the numeric DTO id as a string.
     */
    private fun VodCardDto.toMovie(): Movie {
        // Image fallbacks:
        //   • poster   : posterUrl → backdropUrl → thumbnailUrl
        //   • backdrop : backdropUrl → posterUrl → featuredUrl
        //   • logo     : tmdbLogoUrl (may be empty)
        val posterFinal   = tmdbOnly(posterUrl).ifEmpty { tmdbOnly(backdropUrl) }
                                              .ifEmpty { tmdbOnly(thumbnailUrl) }
        // Each candidate passes through `tmdbOnly`, so a poster URL without "tmdb" is skipped in
        // favour of a TMDB backdrop even when the poster field is set.
        val backdropFinal = tmdbOnly(backdropUrl).ifEmpty { tmdbOnly(posterUrl) }
                                                  .ifEmpty { tmdbOnly(featuredUrl) }
        // Logs the resolved poster for each card under tag `MugiRepo`.
        android.util.Log.d(
            "MugiRepo",
            "toMovie[$id '$title']: posterUrl='$posterUrl' → final='$posterFinal'",
        )
        // The overview is used only when non-blank and longer than 12 characters. For example, an
        // 11-character overview falls back to `categoryName`, then to `title`. `isSeries` is true
        // only for `tmdbType` exactly "tv", and a missing rank becomes 0.
        return Movie(
            id               = id.toString(),
            videoUri         = "",
            subtitleUri      = null,
            posterUri        = posterFinal,
            name             = title,
            description      = overview?.takeIf { it.isNotBlank() && it.length > 12 }
                ?: categoryName
                ?: title,
            backdropUri      = backdropFinal,
            tmdbLogoUrl      = tmdbOnly(tmdbLogoUrl),
            rank             = rank ?: 0,
            audioLabel       = audioLabel,
            year             = year,
            isSeries         = tmdbType == "tv"
        )
    }

    /**
     * Every list-returning method in this class maps cards through this helper.
     */
    internal fun List<VodCardDto>.toMovieList() = map { it.toMovie() }

    /**
     * No cache and no catch here, so request errors reach the caller.
     */
    override suspend fun getMoviesByActor(name: String): List<Movie> =
        api.getMoviesByActor(name).movies.toMovieList()

    // Whether a backend profile id (numeric, as AuthInterceptor sends it) is currently selected.
    private val hasBackendProfileFlow: Flow<Boolean> =
        selectedProfileStore.rawId.map { it?.toLongOrNull() != null }

    /**
     * Serialises the fetch in `home()` with the reset in `invalidateHomeCache()`.
     */
    private val homeMutex = Mutex()
    /**
     * 15_000 ms, compared with the age of `homeCache` in `home()`.
     */
    private val homeCacheTtlMs = 15_000L

    // ──────────────────────────────────────────────────────────────────
    // In-memory caches for movie details and type lists (10-minute TTL).
    // ──────────────────────────────────────────────────────────────────
    private val movieDetailsCache = android.util.LruCache<String, MovieDetails>(100)
    /**
     * Timestamps are kept apart because `LruCache` stores only values. An id evicted from the LRU
     * can keep a timestamp here, which only produces a cache miss and a refetch.
     */
    private val movieDetailsCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val movieDetailsTtlMs    = 10 * 60_000L

    /** Cache par type des listes complètes chargées progressivement, avec leur horodatage. */
    private val typeListCache = android.util.LruCache<String, List<Movie>>(8)
    /**
     * Keyed by the type string passed to `loadAllPagesProgressive` ("movie" or "tv" from
     * `getMovies`/`getTVShows`). A missing key reads as timestamp 0, so its age always exceeds the
     * TTL.
     */
    private val typeListCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    private val typeListTtlMs    = 10 * 60_000L

    // Cache per tipo, senza scadenza.
    private val categoryRowsByTypeCache: MutableMap<String, List<Pair<String, List<Movie>>>> = LinkedHashMap()

    // ──────────────────────────────────────────────────────────────────
    // Favourites and reaction rows.
    // ──────────────────────────────────────────────────────────────────
    // In-memory caches of server lists, filled by the refresh functions.
    private val _favouritesCache    = MutableStateFlow<List<VodCardDto>>(emptyList())
    /**
     * `reactionCacheFor` maps "hot" here and any other type to `_likeReactionsCache`.
     */
    private val _hotReactionsCache  = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())

    // ──────────────────────────────────────────────────────────────────
    // Watch-history state (Continue Watching + Watched rows).
    // ──────────────────────────────────────────────────────────────────
    /**
     * Backend continue-watching and watched data, filled by refreshWatchHistory().
     */
    private val _continueWatchingCache = kotlinx.coroutines.flow.MutableStateFlow<List<com.eltarex.stream.data.api.dto.WatchProgressItemDto>>(emptyList())
    /**
     * The server fetch asks for 200 items, and `saveWatchProgress` also caps this list at 200.
     * Continue-watching uses 30 in both places.
     */
    private val _watchedCache          = kotlinx.coroutines.flow.MutableStateFlow<List<com.eltarex.stream.data.api.dto.WatchProgressItemDto>>(emptyList())

    // Long-lived scope so the profile-change collector survives any
    // individual call's scope cancellation. SupervisorJob isolates failures.
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    /**
     * `homeCache` is set to null without touching `homeCacheAtMs`. That is enough, because
     * `home()` refetches whenever the body is null. `categoryRowsCache` is left as it is.
     */
    init {
        // Invalidate the per-profile caches when the user switches
        // profile; drop(1) skips the value present at subscribe time.
        repoScope.launch {
            // `distinctUntilChanged` keeps repeated emissions of the same id from wiping the
            // caches. For emissions A, A, B, only B reaches `collect`, since the first A is
            // dropped and the second is filtered as a duplicate.
            selectedProfileStore.rawId
                .distinctUntilChanged()
                .drop(1)
                .collect { _ ->
                    homeCache = null
                    // The timestamp maps are cleared alongside the LRU caches, so no stale
                    // timestamp can make a later check pass without a matching entry.
                    movieDetailsCache.evictAll()
                    movieDetailsCachedAt.clear()
                    typeListCache.evictAll()
                    typeListCachedAt.clear()
                    categoryRowsByTypeCache.clear()
                    // Setting the state flows to empty makes collectors of the favourites,
                    // reactions and watch-history flows emit empty (or local) data at once, until
                    // the matching refresh method refills them.
                    _favouritesCache.value = emptyList()
                    _hotReactionsCache.value = emptyList()
                    _likeReactionsCache.value = emptyList()
                    _continueWatchingCache.value = emptyList()
                    _watchedCache.value = emptyList()
                }
        }
    }

    /**
     * Rows come from the shared `home()` response, so several rows collected within 15 s cost one
     * request.
     */
    override fun getFeaturedMovies(): Flow<List<Movie>> = flow {
        val h = home()
        // Uses recent items, and only when that list is empty the featured items. The second
        // `home()` call is normally answered from the cache filled by the first.
        val items = h.recent.ifEmpty { home().featured }
        emit(items.toMovieList())
    }

    /**
     * The whole trending list, unlike `getTop10Movies`, which trims the same list.
     */
    override fun getTrendingMovies(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

    /**
     * The first 10 trending items in server order; each `rank` comes from the DTO, not from the
     * position here.
     */
    override fun getTop10Movies(): Flow<List<Movie>> = flow {
        emit(home().trending.take(10).toMovieList())
    }

    // Failures are logged and turned into an empty list.
    override suspend fun getWorldTrending(): List<Movie> = try {
        // A separate endpoint that does not go through the home cache.
        api.getTrending().data.toMovieList()
    } catch (e: Throwable) {
        Log.w("MugiRepo", "getWorldTrending failed: ${e.message}"); emptyList()
    }
    /**
     * Same source list as `getRecentMovies`.
     */
    override fun getNowPlayingMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

/**
 * No cache: each collection issues a new categories request, and request errors fail the flow.
 */
override fun getMovieCategories(type: String?): Flow<Pair<List<MovieCategory>, BrowseLayout>> = flow {
    val dto = api.getCategories(type)
    val cats = dto.data.map { item ->
        MovieCategory(
            id              = item.id.toString(),
            name            = item.name,
            slug            = item.slug,
            itemsCount      = item.itemsCount,
            moviesCount     = item.moviesCount,
            seriesCount     = item.seriesCount,
            sampleBackdropUrl = item.sampleBackdropUrl,
            samplePosterUrl = item.samplePosterUrl,
        )
    }
    // A missing layout block falls back to `BrowseLayout`'s default constructor values.
    val layout = dto.layout?.let { BrowseLayout(it.columns, it.backdropWeight) } ?: BrowseLayout()
    emit(cats to layout)
}

override suspend fun getCategoryPage(
    categoryId: String, page: Int, perPage: Int, type: String?
): CategoryPage {
    // A non-numeric id makes no request and returns an empty page whose current and last page both
    // equal the requested page, with total 0. For example, id "abc" at page 3 gives (empty, 3, 3,
    // 0).
    val id = categoryId.toLongOrNull() ?: return CategoryPage(emptyList(), page, page, 0)
    val dto = api.getCategoryDetail(id, page = page, perPage = perPage, type = type)
    // When pagination is absent, the requested page is echoed as both current and last, and the
    // total is the number of items received.
    val meta = dto.pagination
    return CategoryPage(
        movies      = dto.items.toMovieList(),
        currentPage = meta?.currentPage ?: page,
        lastPage    = meta?.lastPage ?: page,
        total       = meta?.total ?: dto.items.size,
    )
}

override suspend fun getMovieCategoryDetails(categoryId: String): MovieCategoryDetails {
        // A non-numeric id returns a placeholder named "Unknown" without calling the API.
        val id = categoryId.toLongOrNull()
            ?: return MovieCategoryDetails(categoryId, "Unknown", emptyList())
        // Called without paging arguments, so the API's own defaults decide which items come back.
        val dto = api.getCategoryDetail(id)
        return MovieCategoryDetails(
            id     = dto.category.id.toString(),
            name   = dto.category.name,
            movies = dto.items.toMovieList(),
        )
    }

    // MovieDetails: se è live stream, fetch live API con HLS + metadata
    // se è VOD, fetch movie detail normale
    override suspend fun getMovieDetails(movieId: String): MovieDetails {

        // Cache LruCache istantanea, valida entro movieDetailsTtlMs dall'ultimo fetch.
        val cachedAt = movieDetailsCachedAt[movieId] ?: 0L
        // The stored timestamp defaults to 0L, so an id never stamped always fails this check. The
        // TTL is 10 × 60_000 = 600000 ms, so an entry stamped at t is served until t + 599999.
        if (System.currentTimeMillis() - cachedAt < movieDetailsTtlMs) {
            // The LruCache holds at most 100 entries and may have evicted this id even within the
            // TTL. A null result falls through to a fresh fetch.
            movieDetailsCache.get(movieId)?.let {
                Log.d("MugiRepo", "getMovieDetails($movieId) → cache HIT (entro TTL), play istantaneo")
                return it
            }
        }

        // Live ids have the form "live_<number>". For example, "live_42" fetches live stream 42,
        // while "live_x" throws before any request.
        if (movieId.startsWith("live_")) {
            val liveId = movieId.removePrefix("live_").toLongOrNull()
                ?: throw IllegalArgumentException("Invalid live movie id: $movieId")
            Log.d("MugiRepo", "getMovieDetails($movieId) → live stream, fetch HLS + metadata")

            // Request errors propagate to the caller.
            val dto = api.getLiveStreamUrl(liveId)

            // The description is the current or upcoming programme title with its description,
            // then the line expiry date. The blank-line separator before the expiry is added only
            // when something precedes it.
            val description = buildString {
                dto.current?.let { pe ->
                    if (pe.title.isNotBlank()) {
                        val prefix = if (pe.isUpcoming) "🕒 Prossimo: " else "● IN ONDA: "
                        append("$prefix${pe.title}")
                        if (pe.description.isNotBlank()) append("\n\n${pe.description}")
                    }
                }
                // `expiresAt` is multiplied by 1000 before `Date`, so it is read as seconds since
                // the epoch. A value of 0 or below adds no expiry line.
                if (dto.expiresAt > 0L) {
                    val expiresStr = SimpleDateFormat("dd/MM/yyyy", Locale.ITALIAN)
                        .format(Date(dto.expiresAt * 1000L))
                    if (isNotEmpty()) append("\n\n")
                    append("📅 Linea IPTV attiva fino al $expiresStr")
                }
            }

            // Movie placeholder con streamUrl HLS
            return MovieDetails(
                id = movieId, // mantieni prefisso live_
                videoUri = dto.streamUrl, // URL HLS dal server
                subtitleUri = null,
                posterUri = dto.logo ?: "",
                backdropUri = dto.logo ?: "",
                name = dto.name.takeIf { it.isNotBlank() } ?: "Canale #$liveId",
                description = description,
                pgRating = "",
                releaseDate = dto.categoryName ?: "",
                categories = dto.categoryName?.takeIf { it.isNotBlank() }?.let { listOf(it) } ?: emptyList(),
                duration = "",
                tmdbRating = "",
                director = "",
                screenplay = "",
                music = "",
                castAndCrew = emptyList(),
                status = "🔴 LIVE",
                originalLanguage = "",
                budget = "",
                revenue = "",
                similarMovies = emptyList(),
                reviewsAndRatings = emptyList(),
                episodes = emptyList(),
                trailerUrl = "",
                tmdbId = 0L
            ).also {
                // Stored without setting `movieDetailsCachedAt`, so the TTL check above fails for
                // live ids and each call fetches again. The stored entry is still what
                // `selectEpisode` reads.
                movieDetailsCache.put(movieId, it)
            }
        }

        // Any id that is neither live nor numeric throws `IllegalArgumentException` before a
        // request.
        val vodId = movieId.toLongOrNull()
            ?: throw IllegalArgumentException("Invalid movie id: $movieId")
        // Request errors propagate, and nothing is cached in that case.
        val dto = api.getMovieDetail(vodId)

        // Diagnostica: logga TUTTI gli streams raw dal backend (senza filtri)
        // per capire SE il backend li restituisce e che URL contengono.
        if (dto.streams.isEmpty()) {
            Log.w("MugiRepo", "getMovieDetails($vodId) '${dto.title}' — NESSUNO stream nel response")
        } else {
            dto.streams.forEachIndexed { i, s ->
                Log.d("MugiRepo", "stream[$i] server='${s.serverName}' isUpload=${s.isUpload} url=${s.url}")
            }
        }

        // Take first non-upload stream URL
        // L'app richiede SEMPRE URL http(s) (no schemi custom backend-internal).
        val streamUrl = dto.streams
            .firstOrNull { !it.isUpload && it.url.startsWith("http", ignoreCase = true) }
            ?.url ?: ""

        // A blank URL only produces a warning. The details are still built, cached and returned
        // with an empty `videoUri`.
        if (streamUrl.isBlank()) {
            Log.w("MugiRepo", "PlayerV2-Stream: NO PLAYABLE URL movieId=$vodId '${dto.title}' streams=${dto.streams.size} nonUpload=${dto.streams.count { !it.isUpload }} withHttp=${dto.streams.count { it.url.startsWith("http", ignoreCase = true) }}")
        } else {
            Log.d("MugiRepo", "getMovieDetails($vodId) selected streamUrl='$streamUrl'")
        }

        // Backdrop: preferisci backdropUrl TMDB, fallback a posterUrl
        val bestBackdrop = tmdbOnly(dto.backdropUrl).takeIf { it.isNotEmpty() } ?: tmdbOnly(dto.posterUrl)
        // Runtime formattato (minuti → "1h 23m")
        val runtimeText = dto.runtime?.let { mins ->
            if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
        } ?: ""

        // Helper per indicizzare TMDB episodes per numero episodio
        val tmdbByEpNum = dto.tmdbEpisodes.associateBy { it.number }

        // Only upload streams are removed here. Unlike the `streamUrl` choice above, non-http URLs
        // stay in the episode list.
        val realStreams = dto.streams.filterNot { it.isUpload }

        // Stream i becomes episode i+1 and is paired with the TMDB episode of that number. For
        // example, three non-upload streams map to TMDB episodes 1, 2 and 3, and any unmatched
        // number gets only the fallback fields.
        val mappedEpisodes = realStreams.mapIndexed { index, s ->
            val epNum = index + 1
            val tmdbEp = tmdbByEpNum[epNum]
            // A still image is used only when it starts with "http"; otherwise the episode shows
            // the title's backdrop.
            val stillUrl = tmdbEp?.stillUrl?.takeIf { it.startsWith("http") } ?: bestBackdrop
            // Se TMDB ha solo il placeholder italiano "episodio N", usa il nome di fallback.
            val isPlaceholder = tmdbEp?.name?.trim()?.matches(Regex("^episodio\\s*$epNum$", RegexOption.IGNORE_CASE)) == true
            // With a single stream and a TMDB name "Episodio 1", the placeholder check rejects the
            // name, so the label becomes the stream's server name, or "Riproduci" when that is
            // blank. With several streams, the fallback is "Episodio N".
            val finalName = tmdbEp?.name?.takeIf { it.isNotBlank() && !isPlaceholder }
                ?: if (realStreams.size == 1) s.serverName.ifBlank { "Riproduci" } else "Episodio $epNum"
            // Episode durations use "m" (125 → "2h 5m"), while the title-level `duration` below
            // uses "min" (125 → "2h 5min"). The rating uses `"%.1f"` with the default locale, so
            // the decimal separator follows the device.
            EpisodeStream(
                index = index,
                label = finalName,
                url = s.url,
                thumbnailUrl = stillUrl,
                duration = tmdbEp?.runtime?.let { mins ->
                    if (mins >= 60) "${mins / 60}h ${mins % 60}m" else "${mins}m"
                } ?: runtimeText,
                overview = tmdbEp?.overview ?: "",
                airDate = tmdbEp?.airDate ?: "",
                rating = tmdbEp?.voteAverage?.let { "%.1f".format(it) } ?: ""
            )
        }

        // Map VodDetailDto → MovieDetails
        val details = MovieDetails(
            id = "${dto.id}",
            videoUri = streamUrl,
            subtitleUri = null,
            posterUri = tmdbOnly(dto.posterUrl).ifEmpty { tmdbOnly(dto.backdropUrl) },
            backdropUri = bestBackdrop,
            name = dto.title,
            description = dto.description ?: dto.title,
            pgRating = dto.prefix ?: "",
            releaseDate = dto.year ?: dto.postedAt?.take(4) ?: "",
            categories = dto.genres?.takeIf { it.isNotEmpty() }
                ?: dto.categoryName?.let { listOf(it) }
                ?: dto.category?.name?.let { listOf(it) }
                ?: emptyList(),
            duration = dto.runtime?.let { mins ->
                if (mins >= 60) "${mins / 60}h ${mins % 60}min" else "${mins}min"
            } ?: "",
            tmdbRating = dto.tmdbRating ?: "",
            director = dto.director?.takeIf { it.isNotBlank() } ?: "",
            screenplay = "",
            music = "",
            castAndCrew = dto.cast.map { c ->
                MovieCast(
                    id = "${c.name.hashCode()}",
                    characterName = c.character ?: "",
                    realName = c.name,
                    avatarUrl = c.profileUrl?.takeIf { it.startsWith("http") } ?: ""
                )
            },
            status = "Streaming",
            originalLanguage = dto.originalLanguage?.takeIf { it.isNotBlank() } ?: "",
            budget = "",
            revenue = "",
            similarMovies = emptyList(),
            reviewsAndRatings = listOf(
                MovieReviewsAndRatings(
                    reviewerName = "Eltarex", reviewerIconUri = "",
                    reviewCount = "${dto.reviewsCount}", reviewRating = "${dto.tmdbRating ?: dto.rating ?: "0"} ⭐"
                )
            ),
            episodes = mappedEpisodes,
            trailerUrl = dto.trailerUrl ?: "",
            tmdbId = dto.tmdbId ?: 0L,
            introStartSec = dto.introStartSec,
            introEndSec = dto.introEndSec,
            tmdbLogoUrl = dto.tmdbLogoUrl?.takeIf { it.contains("tmdb", ignoreCase = true) } ?: "",
            tmdbVideos = dto.tmdbVideos.map { v ->
                TmdbVideo(
                    name = v.name, youtubeId = v.key, type = v.type,
                    language = v.language, thumbnail = v.thumbnail ?: ""
                )
            },
            tmdbReviews = dto.tmdbReviews.map { r ->
                TmdbReview(
                    author = r.author, avatar = r.avatar,
                    rating = r.rating, content = r.content, createdIso = r.created
                )
            },
            tmdbRecommendations = dto.tmdbRecommendations.toMovieList()
        )

        // Cachea con timestamp: entro movieDetailsTtlMs lo stesso titolo
        // non rifà il round-trip backend.
        movieDetailsCache.put(movieId, details)
        // Stamped after the put, under the same `movieId` string the caller passed, which is what
        // the TTL check at the top reads.
        movieDetailsCachedAt[movieId] = System.currentTimeMillis()

        return details
    }

    // ── In-memory caches ────────────────────────────────────────────────────
    private val movieDetailsInFlight = java.util.concurrent.ConcurrentHashMap<String, Deferred<MovieDetails?>>()
    /** Stocke les async fetches initiées par les callers progressifs, indépendamment de cancellations. */
    private val detailsFetchScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    /**
     * Rewrites the cached details so `videoUri` points at the chosen episode, and a later
     * `getMovieDetails` within the TTL returns that episode as the main video. It does nothing
     * when the id is not cached or the index is out of range, and the timestamp is left unchanged.
     */
    override fun selectEpisode(movieId: String, streamIndex: Int) {
        val details = movieDetailsCache[movieId] ?: return
        val episode = details.episodes.getOrNull(streamIndex) ?: return
        movieDetailsCache.put(movieId, details.copy(videoUri = episode.url))
        Log.d("MugiRepo", "selectEpisode($movieId, $streamIndex) → url=${episode.url}")
    }

    override suspend fun searchMovies(query: String): List<Movie> {
        // Queries shorter than 2 characters return empty without a request; the length counts
        // spaces.
        if (query.length < 2) return emptyList()
        return api.search(query).data.map { dto ->
            val isAnime = dto.categoryName?.contains("anime", ignoreCase = true) == true
            // The section is "anime" for a tv result whose category name contains "anime" in any
            // case, "tv" for other tv results, and "movies" for everything else, including a null
            // `tmdbType`.
            val baseType = when {
                dto.tmdbType == "tv" && isAnime -> "anime"
                dto.tmdbType == "tv"            -> "tv"
                else                            -> "movies"
            }
            dto.toMovie().copy(section = baseType)
        }
    }

    /**
     * Featured items from the shared home response.
     */
    override fun getMoviesWithLongThumbnail(): Flow<List<Movie>> = flow {
        emit(home().featured.toMovieList())
    }

    /**
     * Progressive, cached loading of the full "movie" list.
     */
    override fun getMovies(): Flow<List<Movie>> = loadAllPagesProgressive("movie")

    /**
     * Same trending source as `getTrendingMovies`.
     */
    override fun getPopularFilmsThisWeek(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

    /**
     * Progressive, cached loading of the full "tv" list.
     */
    override fun getTVShows(): Flow<List<Movie>> = loadAllPagesProgressive("tv")

    /**
     * Chargement progressif avec cache par type :
     *
     * - Si le cache a moins de typeListTtlMs → emit du cache, sans appel API
     * - Sinon → fetch page 1 API puis émet immédiatement
     * - Pages 2..N chargées ensuite et émises progressivement (l'UI grandit à chaque page)
     * - Le cache est mis à jour à la fin du chargement complet
     */
    private fun loadAllPagesProgressive(type: String): Flow<List<Movie>> = flow {
        // Cache frais < typeListTtlMs → emit immédiat, skip l'API entièrement
        val cacheAge = System.currentTimeMillis() - (typeListCachedAt[type] ?: 0L)
        // Both conditions must hold: the cache must be fresh and the LRU must still hold the list.
        // A fresh timestamp with an evicted list falls through to a full reload.
        if (cacheAge < typeListTtlMs) {
            typeListCache[type]?.let { cached ->
                emit(cached)
                return@flow
            }
        }

        // Fetch page 1 (source de vérité)
        val firstPage = runCatching { api.getListByType(type = type, page = 1, perPage = 100) }.getOrNull()
        // A failed first page emits one empty list and caches nothing, so the next collection
        // tries again.
        if (firstPage == null) {
            emit(emptyList())
            return@flow
        }

        val totalItems = firstPage.pagination?.total ?: 0
        val perPage = firstPage.pagination?.perPage ?: 100
        // Ceiling division. A total of 250 with 100 per page gives (250+99)/100 = 3 pages, while a
        // total of 0 or missing pagination gives 1 page.
        val totalPages = if (totalItems > 0) (totalItems + perPage - 1) / perPage else 1
        Log.d("MugiRepo", "progressive($type): total=$totalItems, pages=$totalPages")

        // Émet les items frais de page 1 immédiatement
        val allItems = mutableListOf<VodCardDto>()
        allItems += firstPage.data
        // The first page is emitted before any further request, so the UI can show results while
        // the remaining pages load.
        emit(allItems.toMovieList())

        // A single-page result is cached and timestamped right away.
        if (totalPages <= 1) {
            typeListCache.put(type, allItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
            return@flow
        }

        // Charge les pages suivantes par batches — libère entre chaque batch
        coroutineScope {
            // Each batch holds at most 3 pages, so 3 permits means a whole batch runs at once. The
            // semaphore bounds any batch size used here.
            val semaphore = Semaphore(3)
            // Pages from 2 on are loaded in groups of 3. For example, 6 pages give batches 2..4
            // and 5..6.
            for (batchStart in 2..totalPages step 3) {
                val batchEnd = minOf(batchStart + 2, totalPages)
                // `emit` is called only from the `coroutineScope` body, not from inside the
                // `async` children on IO. That keeps emissions in the collector's coroutine, as
                // `flow` requires.
                val batchDeferred = (batchStart..batchEnd).map { page ->
                    async(kotlinx.coroutines.Dispatchers.IO) {
                        semaphore.withPermit {
                            runCatching {
                                api.getListByType(type = type, page = page, perPage = perPage)
                            }.getOrNull()?.data
                        }
                    }
                }
                // `awaitAll` keeps the order of the deferred list, so pages stay in order. A
                // failed page becomes null and is dropped, leaving its items out of this emission
                // and of the cached list.
                val batchItems = batchDeferred.awaitAll().filterNotNull().flatten()
                allItems += batchItems
                // Each emission is the whole list so far, mapped again, not just the new batch.
                emit(allItems.toMovieList())
                kotlinx.coroutines.yield()  // libère le thread entre chaque batch
            }

            // Cache la liste complète fraîche + horodatage
            typeListCache.put(type, allItems.toMovieList())
            // The timestamp is written after the list, so a reader never sees a fresh timestamp
            // paired with the old list.
            typeListCachedAt[type] = System.currentTimeMillis()
        }
    }

    /**
     * Only the first category row of the home response; if there are no rows, the result is empty.
     */
    override fun getBingeWatchDramas(): Flow<List<Movie>> = flow {
        emit(home().rowsByCategory.firstOrNull()?.items.orEmpty().toMovieList())
    }

    /**
     * Keeps the first `take` category rows, each trimmed to `perList` items and paired with its
     * category name.
     */
    override suspend fun getTmdbCategoriesWithMovies(take: Int, perList: Int): List<Pair<String, List<Movie>>> =
        home().rowsByCategory.take(take).map { it.category.name to it.items.take(perList).toMovieList() }

    override fun getRecentMovies(): Flow<List<Movie>> = flow {
        emit(home().recent.toMovieList())
    }

    /**
     * Each home section DTO becomes a `HomeSection` through `toHomeSection`.
     */
    override fun getHomeSections(): Flow<List<HomeSection>> = flow {
        emit(home().sections.map { it.toHomeSection() })
    }

    /**
     * A missing layout defaults to "poster", and null items become an empty list.
     */
    private fun HomeSectionDto.toHomeSection() = HomeSection(
        id         = id,
        type       = type,
        variant    = variant,
        title      = title,
        layout     = layout ?: "poster",
        sourceKind = sourceKind,
        items      = (items ?: emptyList()).toMovieList(),
        bannerImage = banner?.imageUrl,
        bannerLink = banner?.link,
        bannerCta  = banner?.cta
    )

    /**
     * Reuses `typeListTtlMs` (10 minutes) as its freshness limit.
     */
    override fun getCategoryRows(): Flow<List<Pair<String, List<Movie>>>> = flow {
        // The volatile field is read once into a local, so the null check and the emitted value
        // refer to the same list.
        val cached = categoryRowsCache
        if (System.currentTimeMillis() - categoryRowsCachedAt < typeListTtlMs && cached != null) {
            emit(cached); return@flow
        }
        // A failed or empty category fetch emits an empty list and caches nothing, so the next
        // collection retries.
        val categories = try {
            api.getCategories().data
        } catch (e: Throwable) {
            emptyList()
        }
        if (categories.isEmpty()) {
            emit(emptyList()); return@flow
        }
        val rows = coroutineScope { loadCategoryRows(categories) }
        Log.d("MugiRepo", "getCategoryRows: ${rows.size} righe caricate con contenuti")
        // The rows are written before the timestamp, so a concurrent reader that sees the new time
        // also sees the new rows.
        categoryRowsCache = rows
        categoryRowsCachedAt = System.currentTimeMillis()
        emit(rows)
    }

    /**
     * Endpoint unificato per le pagine sezione: restituisce recenti, righe
     * categoria (solo quelle non vuote) e sezioni curate. In caso di errore
     * restituisce tre liste vuote.
     */
    override suspend fun getSection(slug: String): Triple<List<Movie>, List<SectionCategoryRow>, List<HomeSection>> {
        // Every error becomes the empty triple, so the caller cannot tell a failure from an empty
        // section.
        val dto = try {
            api.getSection(slug)
        } catch (e: Throwable) {
            Log.w("MugiRepo", "getSection($slug) failed: ${e.message}")
            return Triple(emptyList(), emptyList(), emptyList())
        }
        val recent = dto.recent.toMovieList()
        val rows = dto.categoryRows.mapNotNull { row ->
            val movies = row.items.toMovieList()
            if (movies.isEmpty()) null
            else SectionCategoryRow(row.category.name, row.category.slug, movies)
        }
        val sections = dto.sections.map { it.toHomeSection() }
        return Triple(recent, rows, sections)
    }

    /**
     * Entries have no timestamp and never expire; they are removed only by the profile-change
     * collector in `init`.
     */
    override fun getCategoryRowsByType(type: String): Flow<List<Pair<String, List<Movie>>>> = flow {
        val cached = categoryRowsByTypeCache[type]
        // A cached empty row list is still non-null, so it is served here without a new request.
        if (cached != null) { emit(cached); return@flow }
        val categories = try {
            api.getCategories().data
        } catch (e: Throwable) {
            emptyList()
        }
        // An empty category list emits empty and is not stored, so a later collection retries.
        if (categories.isEmpty()) {
            emit(emptyList())
            return@flow
        }
        Log.d("MugiRepo", "getCategoryRowsByType($type): ${categories.size} cat. totali")
        val rows = coroutineScope {
            loadCategoryRowsByType(categories, type)
        }
        Log.d("MugiRepo", "getCategoryRowsByType($type): ${rows.size} righe caricate")
        // Stored per type string, so each type loads its rows once until the profile changes.
        categoryRowsByTypeCache[type] = rows
        emit(rows)
    }

    /**
     * `combine` emits only after each of the three sources has emitted at least once, and then
     * again whenever any of them changes. Server DTOs are mapped again on every emission.
     */
    override fun getFavouriteMovies(): Flow<List<Movie>> =
        combine(_favouritesCache, favouritesStore.favouritesFlow, hasBackendProfileFlow) { backend, local, hasBackend ->
            // With a backend profile, or once the server cache has items, the server list wins;
            // otherwise mirror the local store.
            if (hasBackend || backend.isNotEmpty()) backend.map { it.toMovie() } else local
        }

    /**
     * The local store is toggled first, and its new state is what this method returns, whatever
     * happens on the server.
     */
    override suspend fun toggleFavourite(movie: Movie): Boolean {
        val nowIn = favouritesStore.toggle(movie)
        // Episode suffixes are stripped, so "123#ep2" syncs item 123. A non-numeric id updates
        // only the local store.
        val itemId = movie.id.substringBefore("#").toLongOrNull() ?: return nowIn
        // Best-effort sync to the backend; failures are ignored.
        runCatching {
            if (nowIn) api.addFavourite(FavouriteAddRequest(itemId))
            else api.removeFavourite(itemId)
        }
        // Best-effort refresh of the cached server list.
        runCatching { refreshFavourites() }
        // The returned state can differ from the server when the sync failed; the favourites flow
        // then shows whatever `refreshFavourites` loaded.
        return nowIn
    }

    override suspend fun isFavourite(movieId: String): Boolean {
        val itemId = movieId.substringBefore("#").toLongOrNull()
        // The server cache is checked first; an id absent there falls back to the local store, so
        // either source can report true.
        if (itemId != null && _favouritesCache.value.any { it.id == itemId }) return true
        return favouritesStore.isFavourite(movieId)
    }

    /**
     * On failure the cache keeps its previous value rather than being emptied.
     */
    override suspend fun refreshFavourites() {
        runCatching { api.getFavourites() }
            .onSuccess { _favouritesCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh favourites failed: ${it.message}") }
    }

    // Reactions come only from the backend; there is no local fallback.
    private fun reactionCacheFor(type: String): MutableStateFlow<List<VodCardDto>> =
        if (type == "hot") _hotReactionsCache else _likeReactionsCache

    /**
     * Each emission of the chosen reaction cache is mapped to `Movie` cards; the flow stays empty
     * until `refreshReactions` succeeds.
     */
    override fun getReactionMovies(type: String): Flow<List<Movie>> =
        reactionCacheFor(type).map { it.map { dto -> dto.toMovie() } }

    /**
     * The two requests run one after the other and fail independently, so a failed "hot" fetch
     * still lets "like" update.
     */
    override suspend fun refreshReactions() {
        runCatching { api.getMyReactions("hot") }
            .onSuccess { _hotReactionsCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh reactions(hot) failed: ${it.message}") }
        runCatching { api.getMyReactions("like") }
            .onSuccess { _likeReactionsCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh reactions(like) failed: ${it.message}") }
    }

    /**
     * Maps a watch-progress item to a [Movie] card.
     */
    private fun WatchProgressItemDto.toMovie(): Movie {
        // Poster and backdrop are used as sent and only trimmed, with no "tmdb" filter; only the
        // logo goes through `tmdbOnly`. Each image falls back to the other.
        val id = vodItemId.toString()
        val poster = (posterUrl ?: backdropUrl ?: "").trim()
        val backdrop = (backdropUrl ?: posterUrl ?: "").trim()
        return Movie(
            id = id,
            videoUri = "",
            subtitleUri = null,
            posterUri = poster,
            name = title ?: "",
            description = overview ?: "",
            backdropUri = backdrop,
            tmdbLogoUrl = tmdbOnly(tmdbLogoUrl),
            isSeries = episodeIndex != null || (episodeTotal ?: 0) > 1,
            resumeEpisodeIndex = episodeIndex,
            resumePositionMs = positionMs.takeIf { it > 0 },
            // Section as sent by the server.
            section = section,
            // Fraction watched: from position/duration when the duration is known, else
            // from the percent.
            watchProgress = when {
                // The fraction comes from position/duration when the duration is known. For
                // example, 30_000 of 120_000 ms gives 0.25, while duration 0 with percent 40 gives
                // 0.4; both results are clamped to 0..1.
                durationMs > 0 -> (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
                percent > 0 -> (percent / 100f).coerceIn(0f, 1f)
                else -> 0f
            },
        )
    }

    /**
     * `isSeries` on the mapped cards is true when an episode index is set or `episodeTotal`
     * exceeds 1. For example, total 1 with no index is a film, while total 8 is a series.
     */
    override fun getContinueWatching(): Flow<List<Movie>> =
        combine(_continueWatchingCache, watchHistoryStore.historyFlow, hasBackendProfileFlow) { backend, local, hasProfile ->
            when {
                hasProfile -> backend.map { it.toMovie() }
                // No backend profile → use the backend cache if it has data, else the local history
                backend.isNotEmpty() -> backend.map { it.toMovie() }
                else -> local
            }
        }

    /**
     * Server-only, with no local fallback; this list is also patched by `saveWatchProgress` and
     * `markWatched`.
     */
    override fun getWatchedMovies(): Flow<List<Movie>> =
        _watchedCache.map { it.map { dto -> dto.toMovie() } }

    /**
     * A hash set of ids gives constant-time lookups for "watched" badges.
     */
    override fun getWatchedIds(): Flow<Set<Long>> =
        _watchedCache.map { list -> list.map { it.vodItemId }.toHashSet() }

    /**
     * Reads only the in-memory cache; it returns null until `refreshWatchHistory` or
     * `saveWatchProgress` has added the id.
     */
    override suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto? =
        _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }

    /**
     * The limits 30 and 200 match the caps `saveWatchProgress` applies to these lists. Each
     * request replaces its whole list only on success.
     */
    override suspend fun refreshWatchHistory() {
        runCatching { api.getWatchProgress(limit = 30) }
            .onSuccess { _continueWatchingCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh continue-watching failed: ${it.message}") }
        runCatching { api.getWatched(limit = 200) }
            .onSuccess { _watchedCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh watched failed: ${it.message}") }
    }

    /**
     * Runs on `repoScope`, so it returns at once and the request is not cancelled with the
     * caller's scope. Ids of 0 or below are ignored.
     */
    override fun recordView(vodId: Long) {
        if (vodId <= 0) return
        repoScope.launch {
            runCatching { api.recordView(com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest(vodId)) }
                .onFailure { Log.w("MugiRepo", "recordView($vodId) failed: ${it.message}") }
        }
    }

    /**
     * Failures are logged and return an empty list.
     */
    override suspend fun getViewHistory(limit: Int): List<com.eltarex.stream.data.api.dto.ViewHistoryItemDto> =
        runCatching { api.getViewHistory(limit).data }
            .onFailure { Log.w("MugiRepo", "getViewHistory failed: ${it.message}") }
            .getOrElse { emptyList() }

    /**
     * Server-only. No local cache is touched, and failures are only logged.
     */
    override suspend fun deleteViewHistory(vodId: Long) {
        runCatching { api.deleteViewHistory(vodId) }
            .onFailure { Log.w("MugiRepo", "deleteViewHistory($vodId) failed: ${it.message}") }
    }

    /**
     * Server-only. Failures are logged and nothing is thrown.
     */
    override suspend fun clearViewHistory() {
        runCatching { api.clearViewHistory() }
            .onFailure { Log.w("MugiRepo", "clearViewHistory failed: ${it.message}") }
    }

    /**
     * Fetches directly and does not update `_continueWatchingCache`; failures give an empty list.
     */
    override suspend fun fetchContinueWatchingPage(limit: Int): List<Movie> = try {
        api.getWatchProgress(limit).data.map { it.toMovie() }
    } catch (e: Throwable) {
        Log.w(TAG, "fetchContinueWatchingPage failed: ${e.message}")
        emptyList()
    }

    override suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long) {
        // The local history is updated first, for any id format, even when the server sync below
        // is skipped or fails.
        watchHistoryStore.update(movie, positionMs, durationMs)
        // Movie ids have the form "<vodItemId>" or "<vodItemId>#ep<episodeIndex>"
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        // "55#ep3" gives episode 3 and "55" gives null. An unparsable suffix such as "55#epx" also
        // gives null.
        val episodeIndex = if ("#ep" in movie.id) movie.id.substringAfter("#ep").toIntOrNull() else null
        // A failed upsert leaves `resp` null, and the local cache patch below still runs using the
        // computed percent.
        val resp = try {
            api.upsertWatchProgress(
                WatchProgressUpsertRequest(
                    vodItemId = vodId,
                    positionMs = positionMs,
                    durationMs = durationMs,
                    episodeIndex = episodeIndex,
                    episodeTotal = movie.episodeTotal,
                )
            )
        } catch (e: Throwable) {
            Log.w(TAG, "watch-progress sync failed: ${e.message}")
            null
        }
        // Integer percent computed on Long values. For example, 5_400_000 of 6_000_000 ms gives
        // 90, while duration 0 gives 0.
        val percent = if (durationMs > 0) (positionMs * 100 / durationMs).toInt().coerceIn(0, 100) else 0
        // Auto-completion applies only to non-series items without an episode: either the server
        // reported "completed" or at least 95% was watched.
        val autoCompleted = episodeIndex == null && !movie.isSeries &&
            (resp?.status == "completed" || percent >= 95)
        // A completed item leaves continue-watching and goes to the front of the watched list,
        // which is capped at 200.
        if (autoCompleted) {
            _continueWatchingCache.update { it.filterNot { p -> p.vodItemId == vodId } }
            _watchedCache.update { prev ->
                val synthetic = WatchProgressItemDto(
                    vodItemId = vodId,
                    positionMs = durationMs,
                    durationMs = durationMs,
                    percent = 100,
                    completedAt = Instant.now().toString(),
                    title = movie.name,
                    posterUrl = movie.posterUri,
                    backdropUrl = movie.backdropUri,
                    overview = movie.description,
                )
                (listOf(synthetic) + prev.filterNot { it.vodItemId == vodId }).take(200)
            }
        } else if (percent >= 2) {
            // From 2% up, the item moves to the front of continue-watching, capped at 30. Below 2%
            // (for example, 60_000 of 6_000_000 ms = 1%) neither cache changes.
            _continueWatchingCache.update { prev ->
                val synthetic = WatchProgressItemDto(
                    vodItemId = vodId,
                    positionMs = positionMs,
                    durationMs = durationMs,
                    percent = percent,
                    lastWatchedAt = Instant.now().toString(),
                    episodeIndex = episodeIndex,
                    title = movie.name,
                    posterUrl = movie.posterUri,
                    backdropUrl = movie.backdropUri,
                    overview = movie.description,
                )
                (listOf(synthetic) + prev.filterNot { it.vodItemId == vodId }).take(30)
            }
        }
    }

    /**
     * The server position wins when it is above 0 and the episodes agree, or either side has no
     * episode. For "55#ep2" with a cached episode 3, it falls back to the local store.
     */
    override suspend fun getSavedPosition(movieId: String): Long {
        val vodId = movieId.substringBefore("#").toLongOrNull()
        if (vodId != null) {
            val cached = _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }
            if (cached != null && cached.positionMs > 0) {
                val wantedEp = if ("#ep" in movieId) movieId.substringAfter("#ep").toIntOrNull() else null
                if (wantedEp == null || cached.episodeIndex == null || cached.episodeIndex == wantedEp) {
                    return cached.positionMs
                }
            }
        }
        // Also reached for non-numeric ids and for items missing from the server cache.
        return watchHistoryStore.getPosition(movieId)
    }

    /**
     * Server cache only: an item that is not cached, or has no episode index, gives episode 0.
     */
    override suspend fun getSavedEpisode(movieId: String): Int {
        val vodId = movieId.substringBefore("#").toLongOrNull()
        if (vodId != null) {
            val cached = _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }
            return cached?.episodeIndex ?: 0
        }
        return 0
    }

    /**
     * A failed server call is only logged. The local cache change and the refresh still follow,
     * and a successful refresh then replaces both lists with server data.
     */
    override suspend fun markWatched(movie: Movie, watched: Boolean) {
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        try {
            if (watched) api.markWatched(MarkWatchedRequest(vodId)) else api.unmarkWatched(vodId)
        } catch (e: Throwable) {
            Log.w(TAG, "markWatched($watched) failed: ${e.message}")
        }
        // Only marking as watched removes the item from continue-watching here; unmarking leaves
        // that list to the refresh.
        if (watched) _continueWatchingCache.update { it.filterNot { p -> p.vodItemId == vodId } }
        runCatching { refreshWatchHistory() }
    }

    /**
     * Local store only; no backend call is made for episodes.
     */
    override suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean) {
        watchHistoryStore.markEpisode(movieId, episodeIndex, watched)
    }

    /**
     * Delegates to the local store, which maps episode index to progress.
     */
    override fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> =
        watchHistoryStore.episodeProgressesFlow(movieId)

    companion object {
        // Same string as the literal log tags used elsewhere in this class.
        private const val TAG = "MugiRepo"
    }
}
