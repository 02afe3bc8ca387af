package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MarkWatchedRequest
import com.eltarex.stream.data.api.dto.ReactionRequest
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel del detail del film.
 *
 * - `uiState` resta reattivo all'id in [SavedStateHandle]: se cambia
 *   `movieId` ricarichiamo i dettagli della nuova voce.
 * - Le serie con tmdbId fanno una fetch aggiuntiva delle stagioni per
 *   popolare il selettore.
 * - `selectSeason(id)` è idempotente: se `id == currentMovieId` è no-op,
 *   altrimenti muta `movieId` in SavedStateHandle e ricarica.
 */
@HiltViewModel
class MovieDetailsScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val repository: MovieRepository,
    private val api: EltarexApi,
) : ViewModel() {

    /**
     * Read once at construction; it does not follow later selectSeason changes, unlike
     * currentMovieIdFlow below.
     */
    private val movieId: String? = savedStateHandle["movieId"]

    /**
     * Osserva `movieId` nello SavedStateHandle: l'id cambia anche dopo
     * `selectSeason`, e gli state si riagganciano all'id corrente.
     */
    private val currentMovieIdFlow: StateFlow<String?> =
        savedStateHandle.getStateFlow<String?>("movieId", null)

    /**
     * Each new id reruns the details fetch. Loading only shows before the first emission; a later
     * season switch keeps the previous state until the new details arrive.
     */
    val uiState: StateFlow<MovieDetailsScreenUiState> =
        currentMovieIdFlow
            .map { id ->
                if (id == null) {
                    MovieDetailsScreenUiState.Error
                } else {
                    Log.d(TAG, "getMovieDetails START id=$id")
                    // Any exception from the repository turns into Error instead of cancelling the
                    // shared flow.
                    runCatching { repository.getMovieDetails(id) }
                        .fold(
                            onSuccess = { details ->
                                Log.d(
                                    TAG,
                                    "getMovieDetails OK id=$id title='${details.name}' " +
                                        "episodes=${details.episodes.size} " +
                                        "videoUri='${details.videoUri.take(60)}'",
                                )
                                if (details.tmdbId > 0 && details.episodes.size > 1) {
                                    // Fetch async delle stagioni per il selettore.
                                    fetchSeasonsAsync(details.tmdbId)
                                }
                                MovieDetailsScreenUiState.Done(details)
                            },
                            onFailure = { e ->
                                Log.e(TAG, "getMovieDetails FAIL id=$id ${e.javaClass.simpleName}: ${e.message}", e)
                                MovieDetailsScreenUiState.Error
                            },
                        )
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = MovieDetailsScreenUiState.Loading,
            )

    /**
     * Lista seasons per il selettore. `emptyList()` quando:
     * - il contenuto è un film singolo;
     * - la serie non ha tmdb_id;
     * - la fetch delle stagioni fallisce.
     */
    private val _seasons = MutableStateFlow<List<SeriesSeasonDto>>(emptyList())
    val seasons: StateFlow<List<SeriesSeasonDto>> = _seasons.asStateFlow()

    private val _isFavourite = MutableStateFlow(false)
    val isFavourite: StateFlow<Boolean> = _isFavourite.asStateFlow()

    private val _reactions = MutableStateFlow(ReactionsState())
    val reactions: StateFlow<ReactionsState> = _reactions.asStateFlow()

    /**
     * Progress del backend per il VOD corrente.
     */
    private val _watchProgress = MutableStateFlow<WatchProgressItemDto?>(null)
    val watchProgress: StateFlow<WatchProgressItemDto?> = _watchProgress.asStateFlow()

    /**
     * Override optimistico locale dello stato watched corrente.
     *
     * `null` significa "usa il valore autoritativo dallo stream del
     * repository". Valori non-null matchano il click più recente e
     * vengono resettati a `null` DOPO la chiamata API + refresh
     * (così anche il failure fa rollback al valore reale).
     */
    private val _optimisticWatched = MutableStateFlow<Boolean?>(null)

    /**
     * True sse il VOD corrispondente è marcato "guardato" nella history
     * dell'utente. Reagisce a sorgenti diverse:
     *
     * 1. Override optimistico (toggle ultimo click, rollback dopo refresh)
     * 2. Set di id guardati fornito dal repository
     *
     * Combinate tramite `combine` → l'UI vede subito il valore del tap,
     * poi torna al valore del repository.
     */
    val isMarkedWatched: StateFlow<Boolean> =
        combine(
            currentMovieIdFlow,
            repository.getWatchedIds(),
            _optimisticWatched,
        ) { id, watchedIds, optimistic ->
            when {
                // A pending tap wins over the repository set until toggleMarkWatched clears it.
                optimistic != null -> optimistic
                // Watched ids are numeric, so an id that does not parse as a Long is never
                // reported as watched.
                id != null -> id.toLongOrNull()?.let { it in watchedIds } ?: false
                else -> false
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = false,
        )

    /**
     * Mappa indice episodio → progresso per la sezione "Episodi" del
     * detail, letta dal repository per l'id corrente.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val episodeProgresses: StateFlow<Map<Int, Float>> =
        currentMovieIdFlow
            .flatMapLatest { id ->
                if (id == null) {
                    flowOf(emptyMap())
                } else {
                    repository.episodeProgressesFlow(id)
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = emptyMap(),
            )

    init {
        if (movieId != null) {
            loadFavouriteAndProgress(movieId)
            // Views are recorded only once per screen creation; later season switches record none.
            movieId.toLongOrNull()?.let { repository.recordView(it) }
        }
    }

    /**
     * Carica in parallelo: preferito locale, progress backend,
     * reactions backend. Riusato sia all'init sia dopo `selectSeason`.
     */
    private fun loadFavouriteAndProgress(id: String) {
        viewModelScope.launch {
            _isFavourite.value = repository.isFavourite(id)
        }
        // The favourite check works with any id string, but progress and reactions need a numeric
        // id and are skipped otherwise.
        val longId = id.toLongOrNull() ?: return
        viewModelScope.launch {
            // Forza refresh della lista "guardati" prima di leggere il progress.
            runCatching { repository.refreshWatchHistory() }
            _watchProgress.value = repository.getBackendProgress(longId)
        }
        viewModelScope.launch {
            // On failure the previous reactions stay as they are, so after a season switch the old
            // season's values may remain.
            runCatching { api.getReactions(longId) }.onSuccess { _reactions.value = it }
        }
    }

    /**
     * Cambia la stagione attiva. Aggiorna SavedStateHandle (`movieId`)
     * → la map di `uiState` rigenera i dettagli. Coroutine
     * favourite/progress/reactions ricreate per il nuovo id.
     */
    fun selectSeason(vodId: Long) {
        val current = currentMovieIdFlow.value
        val target = vodId.toString()
        // A no-op for the id already open, which keeps the automatic season choice from reloading
        // the same entry.
        if (target == current) return
        // Writing the handle drives uiState, isMarkedWatched and episodeProgresses through
        // currentMovieIdFlow; the per-id loads are not flow-driven, so they are restarted
        // explicitly.
        savedStateHandle["movieId"] = target
        loadFavouriteAndProgress(target)
    }

    /**
     * Fetch async delle stagioni della serie. Se fallisce non
     * interrompiamo la UX.
     */
    private fun fetchSeasonsAsync(tmdbId: Long) {
        viewModelScope.launch {
            runCatching { api.getSeriesGroup(tmdbId) }
                .onSuccess { response ->
                    _seasons.value = response.data
                    // La selezione iniziale avviene una sola volta per tmdbId.
                    maybeSelectInitialSeason(tmdbId, response.data)
                }
                .onFailure {
                    // Fallback silenzioso a empty: il selector non compare.
                    _seasons.value = emptyList()
                }
        }
    }

    /**
     * tmdbId per cui la stagione iniziale è già stata risolta: se la
     * history indica una stagione vista più di recente di quella aperta,
     * `maybeSelectInitialSeason` la seleziona una sola volta per serie.
     */
    private var initialSeasonResolvedForTmdb: Long? = null

    private suspend fun maybeSelectInitialSeason(tmdbId: Long, seasons: List<SeriesSeasonDto>) {
        // With a single season, or none, there is nothing to choose between.
        if (tmdbId <= 0 || seasons.size <= 1) return
        // Idempotenza per-tmdbId: una volta fatto per un tmdbId, non rifare finché
        // non cambia.
        if (initialSeasonResolvedForTmdb == tmdbId) return
        // Marked resolved before the suspending calls, so a second seasons fetch for the same
        // tmdbId arriving while this one runs returns early instead of racing it.
        initialSeasonResolvedForTmdb = tmdbId

        // A non-numeric current id cannot be compared with season ids, so no automatic selection
        // happens; the tmdbId still stays marked as resolved.
        val currentId = currentMovieIdFlow.value?.toLongOrNull() ?: return
        // Refresh forzato per avere la history aggiornata.
        runCatching { repository.refreshWatchHistory() }
        // Champion: la stagione col progress visto più di recente; senza
        // progress, la stagione con numero più basso.
        val candidates = seasons.mapNotNull { season ->
            repository.getBackendProgress(season.id)?.let { season.id to it }
        }
        // Picks the entry with the greatest lastWatchedAt by plain string comparison, so the
        // timestamps must sort lexically in time order; a null timestamp counts as "" and loses to
        // any real one. Example: "2024-03-02…" beats "2024-02-28…". With no progress on any
        // season, falls back to the lowest seasonNumber.
        val champion = candidates.maxByOrNull { it.second.lastWatchedAt ?: "" }?.first
            ?: seasons.minByOrNull { it.seasonNumber }?.id
        if (champion != null && champion != currentId) {
            // Guard race: se l'utente ha nel frattempo aperto una
            // stagione diversa (o navigato altrove), NON sovrascrivere
            // la sua scelta. Usiamo il flow del state handle come
            // source-of-truth live.
            val liveId = currentMovieIdFlow.value?.toLongOrNull()
            // The watch-history refresh and the per-season progress reads suspend, so the user may
            // have switched season meanwhile; only switch when the live id still equals the id
            // read before those calls.
            if (liveId == currentId) selectSeason(champion)
        }
    }

    fun toggleFavourite(details: MovieDetails) {
        viewModelScope.launch {
            // Favourite state is taken from the repository's return value, not guessed locally, so
            // the flag matches what was stored.
            val nowFav = repository.toggleFavourite(
                Movie(
                    id = details.id,
                    videoUri = "",
                    null,
                    posterUri = details.posterUri,
                    name = details.name,
                    description = details.description,
                    backdropUri = details.backdropUri,
                    // Film vs serie deciso dal numero di episodi (>1 = serie).
                    isSeries = details.episodes.size > 1,
                ),
            )
            _isFavourite.value = nowFav
        }
    }

    /**
     * Aggiorna nel repository l'episodio selezionato per il contenuto attivo.
     */
    fun selectEpisode(streamIndex: Int) {
        // Falls back to the navigation argument if the live id is null; does nothing when both are
        // missing.
        val current = currentMovieIdFlow.value ?: movieId ?: return
        repository.selectEpisode(current, streamIndex)
    }

    /**
     * Flag on/off "Visto" sul contenuto corrente via API backend.
     * Loggica:
     *  1. Override optimistico sull'`isMarkedWatched` UI (feedback visivo
     *     IMMEDIATO, nessuna attesa del roundtrip API + sync).
     *  2. Mark o unmark secondo lo stato opposto.
     *  3. `refreshWatchHistory()` rebaseline del set autoritativo.
     *  4. Reset optimistic → UI rimbalza sul valore vero (success o rollback
     *     in maniera coerente).
     */
    fun toggleMarkWatched(details: MovieDetails) {
        val vodId = details.id.toLongOrNull() ?: return
        // Read the displayed value, including any pending optimistic override, so a second tap
        // before the first call finishes flips back from what the user sees.
        val wasMarked = isMarkedWatched.value
        _optimisticWatched.value = !wasMarked
        viewModelScope.launch {
            runCatching {
                if (!wasMarked) {
                    api.markWatched(MarkWatchedRequest(vodId = vodId))
                } else {
                    api.unmarkWatched(vodId)
                }
            }.onFailure {
                android.util.Log.w(
                    "MovieDetailsVM",
                    "toggleMarkWatched failed: ${it.message}",
                    it,
                )
            }
            // Runs whether the mark call succeeded or failed, so clearing the override below
            // always shows the server's real state.
            runCatching { repository.refreshWatchHistory() }
            // Cleared only after the refresh, otherwise the UI would briefly show the old
            // repository value before the new set arrives.
            _optimisticWatched.value = null
        }
    }

    /**
     * Toggle di una reazione (`like` | `dislike` | `hot`). Loggica UI:
     *
     * 1. Override optimistico (feedback instant);
     * 2. chiamata all'API;
     * 3. In caso di successo, la response è la source-of-truth;
     * 4. `repository.refreshReactions()` aggiorna le reazioni nel repository;
     * 5. In caso di errore, rollback di sicurezza al pre-click.
     */
    fun toggleReaction(type: String) {
        val id = currentMovieIdFlow.value ?: return
        val longId = id.toLongOrNull() ?: return
        val cur = _reactions.value
        // Like and dislike are mutually exclusive, and turning one on clears the other; hot is
        // independent. An unknown type leaves the state unchanged but is still sent to the API.
        val optimistic = when (type) {
            "like" -> cur.copy(like = !cur.like, dislike = false)
            "dislike" -> cur.copy(dislike = !cur.dislike, like = false)
            "hot" -> cur.copy(hot = !cur.hot)
            else -> cur
        }
        _reactions.value = optimistic
        viewModelScope.launch {
            runCatching { api.toggleReaction(longId, ReactionRequest(type)) }
                .onSuccess { authoritative ->
                    _reactions.value = authoritative
                    // The server response already updated the local state, so a failure to refresh
                    // the repository is ignored.
                    runCatching { repository.refreshReactions() }
                }
                .onFailure {
                    // Restores the value captured before this tap. A newer tap made meanwhile is
                    // overwritten too.
                    _reactions.value = cur // rollback
                    android.util.Log.w("MovieDetailsVM", "toggleReaction($type) failed: ${it.message}", it)
                }
        }
    }

    private companion object {
        const val TAG = "Mugi-Detail"
    }
}
