package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.FavouriteAddRequest
import com.eltarex.stream.data.api.dto.VodCardDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.favourites.FavouritesStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val favouritesStore: FavouritesStore,
    private val backendProfileSource: BackendProfileSource,
) : MovieRepository {

    // Whether the current profile is linked to the backend.
    private val hasBackendProfileFlow: Flow<Boolean> = backendProfileSource.hasBackendProfile

    // In-memory caches of server lists, filled by the refresh functions.
    private val _favouritesCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _hotReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())
    private val _likeReactionsCache = MutableStateFlow<List<VodCardDto>>(emptyList())

    override fun getFavouriteMovies(): Flow<List<Movie>> =
        combine(_favouritesCache, favouritesStore.getFavouritesFlow(), hasBackendProfileFlow) { backend, local, hasBackend ->
            // With a backend profile, or once the server cache has items, the server list wins;
            // otherwise mirror the local store.
            if (hasBackend || backend.isNotEmpty()) backend.map { it.toMovie() } else local
        }

    override suspend fun toggleFavourite(movie: Movie): Boolean {
        // The local store changes first, so the returned state holds even when the network calls
        // fail.
        val nowIn = favouritesStore.toggle(movie)
        // Only the part before the first "#" is the backend item id; if it is not a number, e.g.
        // "abc#2", the toggle stays local and nothing is sent to the server.
        val itemId = movie.id.substringBefore("#").toLongOrNull() ?: return nowIn
        // Best-effort sync to the backend; failures are ignored.
        runCatching {
            if (nowIn) api.addFavourite(FavouriteAddRequest(itemId))
            else api.removeFavourite(itemId)
        }
        // Best-effort refresh of the cached server list.
        runCatching { refreshFavourites() }
        return nowIn
    }

    override suspend fun isFavourite(movieId: String): Boolean {
        val itemId = movieId.substringBefore("#").toLongOrNull()
        // A cache hit answers true without reading the local store; a miss still falls back to it.
        if (itemId != null && _favouritesCache.value.any { it.id == itemId }) return true
        return favouritesStore.isFavourite(movieId)
    }

    override suspend fun refreshFavourites() {
        // On failure the previous cache is kept rather than cleared.
        runCatching { api.getFavourites() }
            .onSuccess { _favouritesCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh favourites failed: ${it.message}") }
    }

    // Reactions come only from the backend; there is no local fallback.
    private fun reactionCacheFor(type: String): MutableStateFlow<List<VodCardDto>> =
        if (type == "hot") _hotReactionsCache else _likeReactionsCache

    /**
     * Any type other than "hot" reads the like cache.
     */
    override fun getReactionMovies(type: String): Flow<List<Movie>> =
        reactionCacheFor(type).map { it.map { dto -> dto.toMovie() } }

    override suspend fun refreshReactions() {
        runCatching { api.getMyReactions("hot") }
            .onSuccess { _hotReactionsCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh reactions(hot) failed: ${it.message}") }
        // Runs even if the hot request failed, so one list can refresh while the other stays
        // stale.
        runCatching { api.getMyReactions("like") }
            .onSuccess { _likeReactionsCache.value = it.data }
            .onFailure { android.util.Log.w("MugiRepo", "refresh reactions(like) failed: ${it.message}") }
    }

    /**
     * Maps a watch-progress item to a [Movie] card.
     */
    private fun WatchProgressItemDto.toMovie(): Movie {
        val id = vodItemId.toString()
        // Poster and backdrop fall back to each other, then to an empty string.
        val poster = (posterUrl ?: backdropUrl ?: "").trim()
        val backdrop = (backdropUrl ?: posterUrl ?: "").trim()
        return Movie(
            id = id,
            channelId = "",
            group = null,
            streamUrl = poster,
            name = title ?: "",
            description = overview ?: "",
            backdropPath = backdrop,
            logoPath = tmdbLogoUrl.tmdbOnly(),
            isSeries = episodeIndex != null || (episodeTotal ?: 0) > 1,
            seasonNumber = episodeIndex,
            lastPosition = positionMs.takeIf { it > 0 },
            // Section as sent by the server.
            section = section,
            // Fraction watched: from position/duration when the duration is known, else
            // from the percent.
            progress = when {
                // Known duration wins. For example, 30000 ms of 120000 ms gives 0.25; an
                // overshooting position is clamped to 1.
                durationMs > 0 -> (positionMs.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
                // Percent is on a 0 to 100 scale, so 40 becomes 0.4.
                percent > 0 -> (percent / 100f).coerceIn(0f, 1f)
                else -> 0f
            },
        )
    }

}
