package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.AutoSyncRequestDto
import com.eltarex.stream.data.api.dto.SubtitleAvailableDto
import com.eltarex.stream.data.api.dto.SubtitleCandidateDto
import com.eltarex.stream.data.api.dto.SubtitleImportByFileIdRequestDto
import com.eltarex.stream.data.api.dto.SubtitleRequestDto
import com.eltarex.stream.data.network.HostFallbackInterceptor
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SubtitleMenuViewModel @Inject constructor(
    private val api: EltarexApi,
    private val offsetStore: SubtitleOffsetStore,
) : ViewModel() {

    private val _state = MutableStateFlow(SubtitleMenuState())
    val state: StateFlow<SubtitleMenuState> = _state.asStateFlow()

    private val _subtitleReady = MutableSharedFlow<Pair<String, String>>(extraBufferCapacity = 8)
    val subtitleReady: SharedFlow<Pair<String, String>> = _subtitleReady.asSharedFlow()

    private var movieId: Long? = null
    private var currentEpisodeIndex: Int? = null
    private var pollingJobs = mutableMapOf<Long, Job>()

    /** Lingua attualmente selezionata (per applicare l'offset al volo). */
    private var currentLang: String? = null

    /** Offset corrente in ms sui sub visualizzati (cache reattiva per la UI). */
    private val _currentOffsetMs = MutableStateFlow(0)
    val currentOffsetMs: StateFlow<Int> = _currentOffsetMs.asStateFlow()

    /** True mentre l'auto-sync è in corso. */
    private val _autoSyncing = MutableStateFlow(false)
    val autoSyncing: StateFlow<Boolean> = _autoSyncing.asStateFlow()

    /** Eventi informativi per il toast post auto-sync (es. "Sottotitoli già sincronizzati" / "Offset rilevato: ±X.Xs"). */
    private val _autoSyncResult = MutableSharedFlow<String>(extraBufferCapacity = 4)
    val autoSyncResult: SharedFlow<String> = _autoSyncResult.asSharedFlow()

    /** True mentre il flow OpenSubtitles è in corso (download + sync). */
    private val _openSubsImporting = MutableStateFlow(false)
    val openSubsImporting: StateFlow<Boolean> = _openSubsImporting.asStateFlow()

    /** Picker manuale: candidati per la lingua selezionata. */
    private val _candidates = MutableStateFlow<List<SubtitleCandidateDto>>(emptyList())
    val candidates: StateFlow<List<SubtitleCandidateDto>> = _candidates.asStateFlow()

    private val _candidatesLoading = MutableStateFlow(false)
    val candidatesLoading: StateFlow<Boolean> = _candidatesLoading.asStateFlow()

    /** Lingua del picker aperto. null se il picker non è aperto. */
    private val _candidatesPickerLang = MutableStateFlow<String?>(null)
    val candidatesPickerLang: StateFlow<String?> = _candidatesPickerLang.asStateFlow()

    /**
     * Remembers the language synchronously so adjustOffset works before the stored offset arrives.
     */
    fun loadOffset(movieId: Long, lang: String) {
        currentLang = lang
        viewModelScope.launch {
            _currentOffsetMs.value = offsetStore.get(offsetKey(movieId), lang)
        }
    }

    /**
     * Aggiusta l'offset di [deltaMs] positivi/negativi e persiste.
     * Emette subito un nuovo URL con `?offset_ms=N` per il playback.
     */
    fun adjustOffset(deltaMs: Int) {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        // Clamped to ±15 s. For example, 14500 + 1000 gives 15000, and further presses stay there.
        val newOffset = (_currentOffsetMs.value + deltaMs).coerceIn(-15000, 15000)
        // Updated before the launch so the UI reflects the change immediately. The store write and
        // URL emission follow asynchronously.
        _currentOffsetMs.value = newOffset
        viewModelScope.launch {
            offsetStore.set(offsetKey(mid), lang, newOffset)
            // The offset parameter is omitted at zero, so an unshifted track uses the file URL
            // alone (with its episode, in a series).
            val finalUrl = subtitleFileUrl(mid, lang, newOffset)
            // tryEmit never suspends. With no collector, up to 8 pairs are buffered, and beyond
            // that the emission is dropped rather than blocking.
            _subtitleReady.tryEmit(lang to finalUrl)
        }
    }

    /** Apre il picker manuale e fetcha la lista di candidati. */
    fun openCandidatesPicker(language: String) {
        val mid = movieId ?: return
        _candidatesPickerLang.value = language
        _candidates.value = emptyList()
        _candidatesLoading.value = true
        viewModelScope.launch {
            runCatching {
                // The server episode number is one-based, while currentEpisodeIndex is zero-based.
                // For example, index 0 is sent as episode 1, and null means a movie.
                api.searchSubtitleCandidates(mid, language, episode = currentEpisodeIndex?.let { it + 1 })
            }.onSuccess {
                _candidates.value = it.candidates
            }.onFailure {
                _autoSyncResult.tryEmit("✗ Ricerca candidati fallita: ${it.message?.take(80)}")
            }
            // Reset on both success and failure, because it sits outside runCatching.
            _candidatesLoading.value = false
        }
    }

    fun closeCandidatesPicker() {
        _candidatesPickerLang.value = null
        _candidates.value = emptyList()
    }

    /**
     * Importa il candidato selezionato dal picker (download + sync esplicito).
     * Aggiorna state.available e notifica il player via toast.
     */
    fun importCandidate(candidate: SubtitleCandidateDto) {
        val mid = movieId ?: return
        // Import needs the picker to be open, since the language comes from it. After
        // closeCandidatesPicker this returns immediately.
        val lang = _candidatesPickerLang.value ?: return
        viewModelScope.launch {
            _openSubsImporting.value = true
            _autoSyncResult.tryEmit("⏳ Scarico sub da ${candidate.source.uppercase()}…")

            runCatching {
                api.importSubtitleByFileId(
                    SubtitleImportByFileIdRequestDto(
                        movieId = mid,
                        lang = lang,
                        fileId = candidate.fileId,
                        source = candidate.source,
                        syncTool = "auto",
                        applySync = true,
                    )
                )
            }.onSuccess { imp ->
                val syncInfo = imp.syncToolUsed?.let { " (sync: $it)" } ?: ""
                _autoSyncResult.tryEmit("✓ Sub pronti$syncInfo, offset ${imp.syncOffsetMs}ms")
                // Forced reload so state.available includes the newly imported track.
                load(mid, force = true)
                currentLang = lang
                val baseUrl = "${subtitleHost()}${imp.url}"
                // The imported track is emitted without offset_ms, since the server returns an
                // already-synced URL.
                _subtitleReady.tryEmit(lang to baseUrl)
                closeCandidatesPicker()  // chiude il picker dopo successo
            }.onFailure {
                _autoSyncResult.tryEmit("✗ Import fallito: ${it.message?.take(80)}")
            }
            _openSubsImporting.value = false
        }
    }

    /**
     * Flow OpenSubtitles:
     *  1. Import della traccia da OpenSubtitles
     *  2. Auto-sync con Whisper per correggere il drift
     *  3. Auto-apply offset e mostra toast
     */
    fun importFromOpenSubtitles(language: String) {
        val mid = movieId ?: return

        viewModelScope.launch {
            _openSubsImporting.value = true
            _autoSyncResult.tryEmit("⏳ Importo sottotitoli da OpenSubtitles…")

            // Step 1 — OpenSubtitles import
            val importResult = runCatching {
                api.importOpenSubtitles(AutoSyncRequestDto(mid, language))
            }
            importResult.onFailure {
                _autoSyncResult.tryEmit("✗ OpenSubtitles fallito: ${it.message?.take(80) ?: "errore"}")
                _openSubsImporting.value = false
                return@launch
            }
            val importDto = importResult.getOrNull()
            // A successful HTTP call can still carry an error field, which aborts the flow just
            // like an exception.
            if (importDto?.error != null) {
                _autoSyncResult.tryEmit("✗ ${importDto.error}")
                _openSubsImporting.value = false
                return@launch
            }
            // "?" is shown when the server omits the download count.
            val downloads = importDto?.downloadCount ?: "?"
            _autoSyncResult.tryEmit("✓ Sub scaricati ($downloads download umani)")

            // Ricarica lista sottotitoli disponibili
            load(mid, force = true)
            // Set after the reload so that later adjustOffset and autoSync calls target the
            // imported language.
            currentLang = language

            // Step 2 — Auto-sync AI
            _autoSyncResult.tryEmit("🪄 Sincronizzo con AI (Whisper)…")
            val syncResult = runCatching {
                api.autoSyncSubtitle(AutoSyncRequestDto(mid, language))
            }
            // Sync failure is not reported separately. It falls back to offset 0, so the track is
            // applied unshifted and the toast reads "already synchronized".
            val offsetMs = syncResult.getOrNull()?.offsetMs ?: 0
            _currentOffsetMs.value = offsetMs
            offsetStore.set(offsetKey(mid), language, offsetMs)
            val finalUrl = subtitleFileUrl(mid, language, offsetMs)
            _subtitleReady.tryEmit(language to finalUrl)

            val msg = if (offsetMs == 0) "✓ Pronto · già sincronizzato"
                      else "✓ Pronto · offset ${offsetMs / 1000f}s applicato"
            _autoSyncResult.tryEmit(msg)

            _openSubsImporting.value = false
        }
    }

    /**
     * Lancia Whisper alignment server-side per la lingua selezionata.
     * Salva l'offset risultante e notifica il player con l'URL fresh.
     */
    fun autoSync() {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        viewModelScope.launch {
            _autoSyncing.value = true
            runCatching {
                api.autoSyncSubtitle(AutoSyncRequestDto(movieId = mid, lang = lang))
            }.onSuccess { result ->
                _currentOffsetMs.value = result.offsetMs
                offsetStore.set(offsetKey(mid), lang, result.offsetMs)
                val finalUrl = subtitleFileUrl(mid, lang, result.offsetMs)
                _subtitleReady.tryEmit(lang to finalUrl)
                val msg = if (result.offsetMs == 0) "✓ Sottotitoli già sincronizzati"
                          else "✓ Offset rilevato: ${result.offsetMs / 1000f}s"
                _autoSyncResult.tryEmit(msg)
            }.onFailure {
                _autoSyncResult.tryEmit("Auto-sync fallito: ${it.message?.take(60) ?: "errore"}")
            }
            _autoSyncing.value = false
        }
    }

    fun resetOffset() {
        val mid = movieId ?: return
        val lang = currentLang ?: return
        // Zeroed immediately, while the stored offset is removed asynchronously.
        _currentOffsetMs.value = 0
        viewModelScope.launch {
            offsetStore.reset(offsetKey(mid), lang)
            _subtitleReady.tryEmit(lang to subtitleFileUrl(mid, lang, 0))
        }
    }

    fun setEpisodeIndex(index: Int?) {
        if (currentEpisodeIndex != index) {
            currentEpisodeIndex = index
            // An episode change alters the subtitle list for the same movieId, so the cache check
            // in load is bypassed.
            movieId?.let { load(it, force = true) }
        }
    }

    fun load(movieId: Long, force: Boolean = false) {
        // Skip a reload when the same movie is already loaded with a non-empty list. An empty list
        // always refetches, so a movie with no subtitles is queried on every call. Callers that
        // need fresh data after a change pass force = true.
        if (!force && this.movieId == movieId && _state.value.available.isNotEmpty()) return
        this.movieId = movieId
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null) }
            runCatching { api.getSubtitlesList(movieId, currentEpisodeIndex) }
                .onSuccess { dto ->
                    _state.update {
                        it.copy(
                            isLoading = false,
                            available = dto.available,
                            queued = dto.queued,
                            requestable = dto.availableToRequest,
                        )
                    }
                    // Riprendi polling per le lingue già in coda
                    dto.queued.forEach { 
                        startPollingForQueued(movieId, it.language)
                    }
                }
                .onFailure { e ->
                    _state.update { it.copy(isLoading = false, error = e.message) }
                }
        }
    }

    /** Recupera l'ID della richiesta in coda e ne avvia il polling. */
    private fun startPollingForQueued(mid: Long, language: String) {
        // The queued DTO from the list carries no id to poll, so the request is sent again to
        // obtain one. A null subtitleId means no polling starts for that language.
        viewModelScope.launch {
            // Ripete la request per ottenere l'ID da usare nel polling
            runCatching { api.requestSubtitle(SubtitleRequestDto(movieId = mid, language = language, episodeIndex = currentEpisodeIndex)) }
                .onSuccess { dto ->
                    if (dto.subtitleId != null) {
                        startPollingById(dto.subtitleId, language)
                    }
                }
        }
    }

    fun request(language: String) {
        val mid = movieId ?: return
        viewModelScope.launch {
            runCatching {
                api.requestSubtitle(
                    SubtitleRequestDto(movieId = mid, language = language, episodeIndex = currentEpisodeIndex)
                )
            }.onSuccess { resp ->
                if (resp.status == "ready" && !resp.url.isNullOrBlank()) {
                    _subtitleReady.tryEmit(language to absoluteUrl(resp.url))
                    // Forced, so the new track is listed even when the movie already had others.
                    load(mid, force = true)
                } else {
                    resp.subtitleId?.let { id -> startPollingById(id, language) }
                    load(mid, force = true)
                }
            }.onFailure { e ->
                _state.update { it.copy(error = e.message) }
            }
        }
    }

    private fun startPollingById(subtitleId: Long, language: String) {
        // Cancels any earlier poller for the same id, so repeated load() calls that re-queue the
        // same request never leave two loops running for one subtitle.
        pollingJobs[subtitleId]?.cancel()
        pollingJobs[subtitleId] = viewModelScope.launch {
            while (true) {
                // 5 secondi di intervallo tra i polling
                delay(5_000)
                // A failed or null status response is swallowed and retried after the next delay.
                // The loop ends only on "ready" or "failed", or when viewModelScope is cancelled.
                val status = runCatching { api.getSubtitleStatus(subtitleId) }.getOrNull() ?: continue
                _state.update { s ->
                    s.copy(queued = s.queued.map {
                        // Progress is matched by language, not by id, so two queued entries with
                        // the same language both receive this status.
                        if (it.language == language) it.copy(status = status.status, progressPct = status.progressPct) else it
                    })
                }
                when (status.status) {
                    "ready" -> {
                        if (!status.url.isNullOrBlank()) {
                            _subtitleReady.tryEmit(language to absoluteUrl(status.url))
                        }
                        // Reads the current movieId, which may differ from the one polled if
                        // load() switched movies meanwhile.
                        movieId?.let { load(it, force = true) }
                        break
                    }
                    "failed" -> {
                        _state.update { it.copy(error = "Generazione fallita per $language: ${status.errorMessage}") }
                        movieId?.let { load(it, force = true) }
                        break
                    }
                }
            }
        }
    }

    fun selectAvailable(s: SubtitleAvailableDto) {
        val mid = movieId ?: return
        currentLang = s.language
        viewModelScope.launch {
            val offsetMs = offsetStore.get(offsetKey(mid), s.language)
            _currentOffsetMs.value = offsetMs
            val baseUrl = absoluteUrl(s.url)
            val finalUrl = if (offsetMs == 0) baseUrl
                          else "$baseUrl${if ("?" in s.url) "&" else "?"}offset_ms=$offsetMs"
            _subtitleReady.tryEmit(s.language to finalUrl)
        }
    }

    fun dismissError() {
        _state.update { it.copy(error = null) }
    }

    /**
     * Subtitle files are served by the backend the app uses: the `eltarex.backend.url` setting
     * when set, else the host that last answered, else the first backend host.
     */
    private fun subtitleHost(): String =
        System.getProperty(HostFallbackInterceptor.BACKEND_URL_PROPERTY)?.trimEnd('/')
            ?: "https://${HostFallbackInterceptor.getPreferred() ?: HostFallbackInterceptor.HOSTS.first()}"

    /** A series episode keeps its own offsets: "<movieId>" for a film, "<movieId>_e<index>" for an episode. */
    private fun offsetKey(mid: Long): String = currentEpisodeIndex?.let { "${mid}_e$it" } ?: mid.toString()

    /** The track file of the film or of the current episode (`episode`, as the list asks for it), shifted by [offsetMs]. */
    private fun subtitleFileUrl(mid: Long, lang: String, offsetMs: Int): String {
        val query = listOfNotNull(currentEpisodeIndex?.let { "episode=$it" }, offsetMs.takeIf { it != 0 }?.let { "offset_ms=$it" })
        return "${subtitleHost()}/api/subtitles/file/$mid/$lang.vtt" + if (query.isEmpty()) "" else query.joinToString("&", prefix = "?")
    }

    private fun absoluteUrl(url: String): String {
        // Any URL starting with "http" is left as is. Otherwise the host is prefixed, so the path
        // is expected to begin with "/".
        if (url.startsWith("http")) return url
        return "${subtitleHost()}$url"
    }

    /**
     * Non-atomic read-modify-write. It runs on the main thread via viewModelScope, so updates are
     * serialized, but a block that suspends between read and write is impossible here only because
     * the block is a plain function.
     */
    private fun MutableStateFlow<SubtitleMenuState>.update(block: (SubtitleMenuState) -> SubtitleMenuState) {
        value = block(value)
    }
}
