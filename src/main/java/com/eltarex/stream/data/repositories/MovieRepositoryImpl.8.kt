package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.api.dto.WatchProgressUpsertRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val watchHistoryStore: WatchHistoryStore,
) : MovieRepository {

    private val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    private val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    /**
     * Any failure, including cancellation, yields an empty page instead of propagating.
     */
    override suspend fun fetchContinueWatchingPage(limit: Int): List<Movie> = try {
        api.getWatchProgress(limit).data.map { it.toMovie() }
    } catch (e: Throwable) {
        Log.w(TAG, "fetchContinueWatchingPage failed: ${e.message}")
        emptyList()
    }

    override suspend fun saveWatchProgress(movie: Movie, positionMs: Long, durationMs: Long) {
        watchHistoryStore.update(movie, positionMs, durationMs)
        // Movie ids have the form "<vodItemId>" or "<vodItemId>#ep<episodeIndex>"
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        val episodeIndex = if ("#ep" in movie.id) movie.id.substringAfter("#ep").toIntOrNull() else null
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
        // Integer percent truncates toward zero, so 94_999 of 100_000 ms gives 94 and is not yet
        // auto-completed; a zero or negative duration yields 0, which falls below the 2% floor and
        // touches neither cache.
        val percent = if (durationMs > 0) (positionMs * 100 / durationMs).toInt().coerceIn(0, 100) else 0
        // Only standalone movies auto-complete; an id with an episode suffix or a series is never
        // moved to the watched cache, even at 100%. A failed sync leaves resp null, so completion
        // then rests on the local 95% threshold alone.
        val autoCompleted = episodeIndex == null && !movie.isSeries &&
            (resp?.status == "completed" || percent >= 95)
        if (autoCompleted) {
            // Dropping the entry first keeps a finished movie from showing in both lists at once.
            _continueWatchingCache.update { it.filterNot { p -> p.vodItemId == vodId } }
            _watchedCache.update { prev ->
                val synthetic = WatchProgressItemDto(
                    vodItemId = vodId,
                    positionMs = durationMs,
                    durationMs = durationMs,
                    progressPercent = 100,
                    completedAt = Instant.now().toString(),
                    titleNorm = movie.name,
                    thumbnail = movie.posterUri,
                    banner = movie.backdropUri,
                    showTitle = movie.description,
                )
                (listOf(synthetic) + prev.filterNot { it.vodItemId == vodId }).take(200)
            }
        } else if (percent >= 2) {
            _continueWatchingCache.update { prev ->
                val synthetic = WatchProgressItemDto(
                    vodItemId = vodId,
                    positionMs = positionMs,
                    durationMs = durationMs,
                    progressPercent = percent,
                    lastWatchedAt = Instant.now().toString(),
                    episodeIndex = episodeIndex,
                    titleNorm = movie.name,
                    thumbnail = movie.posterUri,
                    banner = movie.backdropUri,
                    showTitle = movie.description,
                )
                (listOf(synthetic) + prev.filterNot { it.vodItemId == vodId }).take(30)
            }
        }
    }

    override suspend fun getSavedPosition(movieId: String): Long? {
        val vodId = movieId.substringBefore("#").toLongOrNull()
        if (vodId != null) {
            val cached = _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }
            // A zero position falls through to the local store rather than restarting from the
            // beginning.
            if (cached != null && cached.positionMs > 0) {
                val wantedEp = if ("#ep" in movieId) movieId.substringAfter("#ep").toIntOrNull() else null
                // A cached entry with no episode index, or a request with none, matches any
                // episode of that item.
                if (wantedEp == null || cached.episodeIndex == null || cached.episodeIndex == wantedEp) {
                    return cached.positionMs
                }
            }
        }
        // Also reached for non-numeric ids and when the cached episode differs from the requested
        // one.
        return watchHistoryStore.getPosition(movieId)
    }

    override suspend fun getSavedEpisode(movieId: String): Int? {
        val vodId = movieId.substringBefore("#").toLongOrNull()
        if (vodId != null) {
            val cached = _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }
            return cached?.episodeIndex
        }
        return null
    }

    override suspend fun markWatched(movie: Movie, watched: Boolean) {
        val vodId = movie.id.substringBefore("#").toLongOrNull() ?: return
        // A failed request is only logged, so the cache below is still cleared and the call
        // returns normally.
        try {
            if (watched) api.markWatched(MarkWatchedRequest(vodId)) else api.unmarkWatched(vodId)
        } catch (e: Throwable) {
            Log.w(TAG, "markWatched($watched) failed: ${e.message}")
        }
        if (watched) _continueWatchingCache.update { it.filterNot { p -> p.vodItemId == vodId } }
        // Refresh failures are swallowed so marking never throws to the caller.
        runCatching { refreshWatchHistory() }
    }

    override suspend fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean) {
        watchHistoryStore.markEpisode(movieId, episodeIndex, watched)
    }

    override fun episodeProgressesFlow(movieId: String): Flow<Map<Int, Float>> =
        watchHistoryStore.episodeProgressesFlow(movieId)

    companion object {
        private const val TAG = "MugiRepo"
    }
}
