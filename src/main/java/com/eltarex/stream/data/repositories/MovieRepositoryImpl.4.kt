package com.eltarex.stream.data.repositories

import android.util.Log
import android.util.LruCache
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    @ApplicationScope private val scope: CoroutineScope,
    private val serverPrefs: ServerPreferences,
) : MovieRepository {

    // ── In-memory caches ────────────────────────────────────────────────────
    private val movieDetailsCache = LruCache<String, MovieDetails>(200)
    /**
     * One pending fetch per id, shared by concurrent callers.
     */
    private val movieDetailsInFlight = java.util.concurrent.ConcurrentHashMap<String, Deferred<MovieDetails?>>()
    /** Stocke les async fetches initiées par les callers progressifs, indépendamment de cancellations. */
    private val detailsFetchScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO
    )

    /** Cache par type des listes complètes chargées progressivement, avec leur horodatage. */
    internal val typeListCache = LruCache<String, List<Movie>>(8)
    internal val typeListCachedAt = java.util.concurrent.ConcurrentHashMap<String, Long>()
    /**
     * 24 × 60 × 60 000 ms = 86 400 000 ms, which is one day.
     */
    private val typeListTtlMs = 24 * 60 * 60_000L  // 24 heures

    /** Dernier pays HD Vixsrc émis. */
    private var lastHdCountry: String = readHdCountry()

    override fun selectEpisode(movieId: String, streamIndex: Int) {
        // This only has an effect if the details are already cached. An unknown id or an
        // out-of-range index is silently ignored.
        val details = movieDetailsCache[movieId] ?: return
        val episode = details.episodes.getOrNull(streamIndex) ?: return
        // The episode URL replaces the cached details' url, so later readers of this id get the
        // selected episode.
        movieDetailsCache.put(movieId, details.copy(url = episode.url))
        Log.d("MugiRepo", "selectEpisode($movieId, $streamIndex) → url=${episode.url}")
    }

    override suspend fun searchMovies(query: String): List<Movie> {
        // Queries shorter than two characters never reach the API.
        if (query.length < 2) return emptyList()
        return api.search(query).data.map { dto ->
            val isAnime = dto.categoryName?.contains("anime", ignoreCase = true) == true
            val baseType = when {
                // The anime check only applies to tv results. A movie in an anime category still
                // maps to "movies".
                dto.tmdbType == "tv" && isAnime -> "anime"
                dto.tmdbType == "tv"            -> "tv"
                else                            -> "movies"
            }
            dto.toMovie().copy(type = baseType)
        }
    }

    override fun getMoviesWithLongThumbnail(): Flow<List<Movie>> = flow {
        emit(home().featured.toMovieList())
    }

    override fun getMovies(): Flow<List<Movie>> = loadAllPagesProgressive("movie")

    override fun getPopularFilmsThisWeek(): Flow<List<Movie>> = flow {
        emit(home().trending.toMovieList())
    }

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
        // Cache frais < 24h → emit immédiat, skip l'API entièrement
        val cacheAge = System.currentTimeMillis() - (typeListCachedAt[type] ?: 0L)
        // A type that has never been cached reads as timestamp 0, so its age always exceeds the
        // TTL. A timestamp without a list, for example after LRU eviction, falls through to a
        // network fetch.
        if (cacheAge < typeListTtlMs) {
            typeListCache[type]?.let { cached ->
                emit(cached)
                return@flow
            }
        }

        // Fetch page 1 (source de vérité)
        val firstPage = runCatching { api.getListByType(type = type, page = 1, perPage = 100) }.getOrNull()
        // A failed first page emits an empty list and writes nothing to the cache, so the next
        // collection tries the API again.
        if (firstPage == null) {
            emit(emptyList())
            return@flow
        }

        val totalItems = firstPage.pagination?.total ?: 0
        val perPage = firstPage.pagination?.perPage ?: 100
        // Ceiling division: a total of 250 with perPage 100 gives 3 pages. When the total is
        // missing or zero, only page 1 is assumed.
        val totalPages = if (totalItems > 0) (totalItems + perPage - 1) / perPage else 1
        Log.d("MugiRepo", "progressive($type): total=$totalItems, pages=$totalPages")

        // Émet les items frais de page 1 immédiatement
        val allItems = mutableListOf<VodCardDto>()
        allItems += firstPage.data
        emit(allItems.toMovieList())

        if (totalPages <= 1) {
            typeListCache.put(type, allItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
            return@flow
        }

        // Charge les pages suivantes par batches — libère entre chaque batch
        coroutineScope {
            val semaphore = Semaphore(3)
            // Pages are requested in batches of three. With 7 pages the batches are 2..4, 5..7,
            // and the last batch is cut at totalPages by minOf.
            for (batchStart in 2..totalPages step 3) {
                val batchEnd = minOf(batchStart + 2, totalPages)
                val batchDeferred = (batchStart..batchEnd).map { page ->
                    async(kotlinx.coroutines.Dispatchers.IO) {
                        semaphore.withPermit {
                            runCatching {
                                api.getListByType(type = type, page = page, perPage = perPage)
                            }.getOrNull()?.data
                        }
                    }
                }
                // A page that failed yields null and is dropped, so the list can end up shorter
                // than the total without any error. The cache is still written with what was
                // fetched.
                val batchItems = batchDeferred.awaitAll().filterNotNull().flatten()
                allItems += batchItems
                // Each emit sends a fresh copy of the whole list so far, so collectors see it grow
                // one batch at a time.
                emit(allItems.toMovieList())
                kotlinx.coroutines.yield()  // libère le thread entre chaque batch
            }

            // Cache la liste complète fraîche + horodatage
            typeListCache.put(type, allItems.toMovieList())
            typeListCachedAt[type] = System.currentTimeMillis()
        }
    }

    override fun getBingeWatchDramas(): Flow<List<Movie>> = flow {
        emit(home().rowsByCategory.firstOrNull()?.items.orEmpty().toMovieList())
    }

}
