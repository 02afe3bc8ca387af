/*
 * Backs a video player screen by turning the movieId navigation argument into a Loading, Done or
 * Error state, fetching details through the repository. It writes progress, resume points and
 * watched marks back through the repository. It also finds the next season through the API for
 * autoplay, and polls the API for a subtitle track being generated, exposing its progress as a
 * StateFlow. Details are fetched only while uiState is collected, and sharing stays alive 5
 * seconds after the last collector leaves. Polling is one job that is replaced on each start and
 * cancelled on stop or when the ViewModel is cleared.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.repositories.MovieRepository
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class VideoPlayerScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    internal val repository: MovieRepository,
    private val api: EltarexApi,
) : ViewModel() {

    // Reads movieId from SavedStateHandle and loads its details
    val uiState: StateFlow<VideoPlayerScreenUiState> = savedStateHandle
        .getStateFlow("movieId", null as String?)
        .map { movieId ->
            if (movieId == null) {
                // A missing movieId yields Error without any fetch; getStateFlow re-emits if the
                // key is set later, which reruns this map.
                Log.e("MugiPlayer", "No movieId in SavedStateHandle — navigation bug?")
                // Every Sentry call here is wrapped in runCatching, so a reporting failure cannot
                // change the state that is emitted.
                runCatching { Sentry.captureMessage("Player opened without movieId — navigation bug", io.sentry.SentryLevel.ERROR) }
                return@map VideoPlayerScreenUiState.Error
            }
            Log.d("MugiPlayer", "Loading player for movieId=$movieId")
            // runCatching also catches CancellationException; onFailure rethrows it so a cancelled
            // collection ends the flow instead of emitting Error.
            runCatching { repository.getMovieDetails(movieId) }
                .fold(
                    onSuccess = { details ->
                        Log.d("MugiPlayer", "getMovieDetails OK id=$movieId title='${details.name}' videoUri='${details.videoUri.take(80)}' episodes=${details.episodes.size}")
                        runCatching {
                            // The breadcrumb records only whether videoUri is blank and the
                            // episode count, so a later crash report shows what the player was
                            // given.
                            val crumb = Breadcrumb().apply {
                                category = "player.load"
                                level = SentryLevel.INFO
                                message = "player loaded details id=$movieId title=${details.name}"
                                setData("video_uri_blank", details.videoUri.isBlank().toString())
                                setData("episodes_count", details.episodes.size.toString())
                            }
                            Sentry.addBreadcrumb(crumb)
                        }
                        VideoPlayerScreenUiState.Done(details)
                    },
                    onFailure = { e ->
                        if (e is kotlinx.coroutines.CancellationException) throw e
                        Log.e("MugiPlayer", "getMovieDetails FAIL id=$movieId ${e.javaClass.simpleName}: ${e.message}", e)
                        runCatching {
                            // withScope limits the tag and extras to this one captured exception
                            // rather than leaving them on the global scope.
                            Sentry.withScope { scope ->
                                scope.setTag("error_source", "player_load")
                                scope.setExtra("movie_id", movieId)
                                scope.setExtra("exception_class", e.javaClass.simpleName ?: "Unknown")
                                Sentry.captureException(e)
                            }
                        }
                        VideoPlayerScreenUiState.Error
                    },
                )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = VideoPlayerScreenUiState.Loading,
        )

    fun saveProgress(details: MovieDetails, positionMs: Long, durationMs: Long) {
        // A position or duration of zero or below saves nothing, so this method never stores a
        // zero position.
        if (durationMs <= 0 || positionMs <= 0) return
        // Not cancelled with the screen, so the save made on leaving the player still lands.
        viewModelScope.launch(NonCancellable) {
            // A single-episode item counts as a movie, and episodeTotal stays null for it.
            val isSeries = details.episodes.size > 1
            // Only display fields are copied, with an empty videoUri; for example, 8 episodes give
            // isSeries true and episodeTotal 8, while 1 episode gives false and null.
            val entity = Movie(
                id = details.id,
                videoUri = "",
                subtitleUri = null,
                posterUri = details.posterUri,
                backdropUri = details.backdropUri,
                name = details.name,
                description = details.description,
                isSeries = isSeries,
                episodeTotal = details.episodes.size.takeIf { isSeries },
            )
            repository.saveWatchProgress(entity, positionMs, durationMs)
        }
    }

    /**
     * Both resume lookups pass straight through to the repository, which decides the value for an
     * id with no saved progress.
     */
    suspend fun loadResumePosition(movieId: String): Long =
        repository.getSavedPosition(movieId)

    suspend fun loadResumeEpisode(movieId: String): Int =
        repository.getSavedEpisode(movieId)

    /**
     * Cross-season autoplay. Looks up the sibling seasons of the current
     * movie by its tmdbId (non-positive ids have none) and returns the
     * next season's movie id, or null when there is no next season.
     * Prefers the next season with the same audio language as the
     * current one, otherwise takes the first.
     */
    suspend fun nextSeasonMovieId(tmdbId: Long, currentMovieId: String): String? {
        if (tmdbId <= 0L) return null
        // A failed request and null data both return null, so cross-season autoplay simply stops
        // instead of throwing.
        val group = runCatching { api.getSeriesGroup(tmdbId).data }.getOrNull() ?: return null
        // Group ids are numeric, so each one is turned into a string to match the String
        // currentMovieId; if the current movie is absent from its own group, the result is null.
        val current = group.firstOrNull { it.id.toString() == currentMovieId } ?: return null
        // For example, current season 2 selects entries with seasonNumber 3; among those, the one
        // with the same audioLang wins over the first.
        val nextSeason = group.filter { it.seasonNumber == current.seasonNumber + 1 }
        if (nextSeason.isEmpty()) return null
        return (nextSeason.firstOrNull { it.audioLang == current.audioLang } ?: nextSeason.first())
            .id.toString()
    }

    /** Per-episode watch progress for the movie. */
    fun episodeProgresses(movieId: String): Flow<Map<Int, Float>> = repository.episodeProgressesFlow(movieId)

    /**
     * Marks a single episode only when an index is given and the item has more than one episode;
     * otherwise the whole item is marked. Errors are swallowed, and unlike saveProgress this
     * launch is cancelled with the scope.
     */
    fun markWatched(details: MovieDetails, episodeIndex: Int?) {
        viewModelScope.launch {
            runCatching {
                if (episodeIndex != null && details.episodes.size > 1) {
                    repository.markEpisodeWatched(details.id, episodeIndex, true)
                } else {
                    // This entity leaves backdropUri, isSeries and episodeTotal at their
                    // constructor defaults.
                    val entity = Movie(
                        id = details.id,
                        videoUri = "",
                        subtitleUri = null,
                        posterUri = details.posterUri,
                        name = details.name,
                        description = details.description,
                    )
                    repository.markWatched(entity, true)
                }
            }
        }
    }

    // ── On-demand subtitle polling ────────────────────────────────────────

    private var pollingJob: Job? = null

    /**
     * Describes a subtitle track the user picked that the server hasn't
     * generated yet.
     *
     * `startedAtMs` is parsed from the ISO 8601 `startedAt` timestamp
     * of the queued slot when present; otherwise it stays null.
     */
    data class AwaitingSub(
        val language: String,
        val progressPct: Int,
        /** Server status of the slot, "queued" initially. */
        val status: String,
        val startedAtMs: Long?,
        val pollStartedMs: Long,
    )

    /**
     * A null value means no subtitle track is being awaited.
     */
    private val _awaitingSub = MutableStateFlow<AwaitingSub?>(null)
    val awaitingSub: StateFlow<AwaitingSub?> = _awaitingSub.asStateFlow()

    /**
     * Starts polling the subtitles list every 4 seconds until the
     * requested language appears in `available`, the slot disappears
     * from `queued` (failed), or polling is stopped.
     */
    fun startSubtitlePolling(movieId: Long, lang: String) {
        /**
         * Cancelling the previous job keeps a single poll loop, so picking another language
         * abandons the earlier wait.
         */
        pollingJob?.cancel()
        val now = System.currentTimeMillis()
        /**
         * The queued state at 0% is published before the first request, so the UI reacts at once.
         */
        _awaitingSub.value = AwaitingSub(lang, 0, "queued", null, now)
        pollingJob = viewModelScope.launch {
            while (true) {
                try {
                    val response = api.getSubtitlesList(movieId)
                    // The available list is checked first in the when, so a language listed as
                    // both queued and available counts as done.
                    val queuedSlot = response.queued.firstOrNull { it.language == lang }
                    val gotIt = response.available.firstOrNull { it.language == lang }
                    when {
                        gotIt != null -> {
                            // Done — clear the awaiting state.
                            _awaitingSub.value = null
                            break
                        }
                        queuedSlot == null -> {
                            // Slot vanished from queued without appearing in
                            // available → treat as failed / evicted.
                            _awaitingSub.value = null
                            break
                        }
                        else -> {
                            // A startedAt that does not parse becomes null instead of breaking the
                            // loop.
                            val startedMs = queuedSlot.startedAt?.let {
                                runCatching { Instant.parse(it).toEpochMilli() }.getOrNull()
                            }
                            // pollStartedMs stays the time polling began, not the time of this
                            // poll, so the elapsed wait covers every attempt.
                            _awaitingSub.value = AwaitingSub(
                                language = lang,
                                progressPct = queuedSlot.progressPct,
                                status = queuedSlot.status,
                                startedAtMs = startedMs,
                                pollStartedMs = now,
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Request or parse errors keep the last published state and retry; a
                    // cancellation caught here is thrown again by the delay below, which ends the
                    // loop.
                    Log.w("MugiPlayer", "Subtitle poll failed: ${e.message}")
                }
                // The 4-second wait starts after each request finishes, so polls are spaced by
                // request time plus 4 seconds.
                delay(4_000L)
            }
        }
    }

    /**
     * Unlike onCleared, stopping also clears awaitingSub so the UI drops the pending indicator.
     */
    fun stopSubtitlePolling() {
        pollingJob?.cancel()
        pollingJob = null
        _awaitingSub.value = null
    }

    override fun onCleared() {
        super.onCleared()
        // Only the job is cancelled here; awaitingSub is left as it is because the ViewModel is
        // going away.
        pollingJob?.cancel()
    }
}
