package com.eltarex.stream.data.repositories

import android.util.Log
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.watchhistory.WatchHistoryStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Singleton
class MovieRepositoryImpl @Inject constructor(
    private val api: EltarexApi,
    private val watchHistoryStore: WatchHistoryStore,
    private val hasBackendProfileFlow: Flow<Boolean>,
) : MovieRepository {

    /**
     * Backend continue-watching and watched data, filled by refreshWatchHistory().
     */
    private val _continueWatchingCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())
    private val _watchedCache = MutableStateFlow<List<WatchProgressItemDto>>(emptyList())

    /**
     * SupervisorJob keeps one failed fire-and-forget call from cancelling the scope, so later
     * recordView calls still run.
     */
    private val repoScope = kotlinx.coroutines.CoroutineScope(
        kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO,
    )

    /**
     * The backend cache wins whenever it has data, even without a backend profile; local history
     * is used only when there is no profile and the backend cache is empty.
     */
    override fun getContinueWatching(): Flow<List<Movie>> =
        combine(_continueWatchingCache, watchHistoryStore.getHistoryFlow(), hasBackendProfileFlow) { backend, local, hasProfile ->
            when {
                hasProfile -> backend.map { it.toMovie() }
                // No backend profile → use the backend cache if it has data, else the local history
                backend.isNotEmpty() -> backend.map { it.toMovie() }
                else -> local
            }
        }

    override fun getWatchedMovies(): Flow<List<Movie>> =
        _watchedCache.map { it.map { dto -> dto.toMovie() } }

    /**
     * The HashSet collapses duplicate ids into one entry.
     */
    override fun getWatchedIds(): Flow<Set<Long>> =
        _watchedCache.map { list -> list.map { it.vodItemId }.toHashSet() }

    /**
     * This reads only the continue-watching cache, so it returns null until refreshWatchHistory
     * has succeeded at least once, or when the id is absent from that list.
     */
    override suspend fun getBackendProgress(vodId: Long): WatchProgressItemDto? =
        _continueWatchingCache.value.firstOrNull { it.vodItemId == vodId }

    override suspend fun refreshWatchHistory() {
        // The two fetches are independent: a failure in one is logged and leaves that cache
        // holding its previous list, while the other still updates.
        runCatching { api.getWatchProgress(limit = 30) }
            .onSuccess { _continueWatchingCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh continue-watching failed: ${it.message}") }
        runCatching { api.getWatched(limit = 200) }
            .onSuccess { _watchedCache.value = it.data }
            .onFailure { Log.w("MugiRepo", "refresh watched failed: ${it.message}") }
    }

    override fun recordView(vodId: Long) {
        // Zero and negative ids are dropped before any request is launched.
        if (vodId <= 0) return
        // recordView returns at once; its result is only logged on failure, never reported to the
        // caller.
        repoScope.launch {
            runCatching { api.recordView(com.eltarex.stream.data.api.dto.ViewHistoryRecordRequest(vodId)) }
                .onFailure { Log.w("MugiRepo", "recordView($vodId) failed: ${it.message}") }
        }
    }

    /**
     * Any failure gives an empty list, which callers cannot tell apart from an empty history.
     */
    override suspend fun getViewHistory(limit: Int): List<com.eltarex.stream.data.api.dto.ViewHistoryItemDto> =
        runCatching { api.getViewHistory(limit).data }
            .onFailure { Log.w("MugiRepo", "getViewHistory failed: ${it.message}") }
            .getOrElse { emptyList() }

    override suspend fun deleteViewHistory(vodId: Long) {
        runCatching { api.deleteViewHistory(vodId) }
            .onFailure { Log.w("MugiRepo", "deleteViewHistory($vodId) failed: ${it.message}") }
    }

    override suspend fun clearViewHistory() {
        runCatching { api.clearViewHistory() }
            .onFailure { Log.w("MugiRepo", "clearViewHistory failed: ${it.message}") }
    }

}
