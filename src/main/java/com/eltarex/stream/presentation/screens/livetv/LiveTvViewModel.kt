/*
 * Drives the Live TV screen through a chain of loads. It first asks the backend for this user's
 * IPTV credentials for the line kept in lineStore, then fetches categories and then the channels
 * of the selected category through the direct client. Each step publishes one LiveTvUiState:
 * failures become NoIptv or Error, and a successful category fetch becomes Ready with the first
 * category selected. creds is set only after the credentials check passes, and the category,
 * channel and stream-URL steps all depend on it, so they return early or fall back while it is
 * null.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.XtreamDirectClient
import com.eltarex.stream.data.api.dto.LiveCategoryDto
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.data.api.dto.MyIptvCredsDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import retrofit2.HttpException

@HiltViewModel
class LiveTvViewModel @Inject constructor(
    private val api:              EltarexApi,
    private val xtream:           XtreamDirectClient,
    private val lineStore:        SelectedIptvLineStore,
) : ViewModel() {

    /**
     * Starts as Loading. Only this class writes it, while the screen reads the read-only uiState
     * view.
     */
    private val _uiState = MutableStateFlow<LiveTvUiState>(LiveTvUiState.Loading)
    val uiState: StateFlow<LiveTvUiState> = _uiState.asStateFlow()

    // Credenziali IPTV ottenute dal backend (nullable in caso di no-IPTV)
    @Volatile private var creds: MyIptvCredsDto? = null

    /**
     * The chain starts when the ViewModel is created, so the screen never has to trigger the first
     * load.
     */
    init {
        checkCredentialsAndLoad()
    }

    // ── Internals ─────────────────────────────────────────────────────────

    /**
     * Step 1 — Chiede al backend le credenziali IPTV di questo utente.
     * Se il backend risponde `hasIptv = false` o dà un errore → stato NoIptv.
     */
    private fun checkCredentialsAndLoad() {
        // This is reset to Loading so that a retry from NoIptv or Error shows the loading state
        // again before the new request finishes.
        _uiState.value = LiveTvUiState.Loading
        viewModelScope.launch {
            // The selected line from lineStore is sent to the backend. runCatching routes any
            // thrown error, including HTTP errors from Retrofit, into onFailure, so a failed call
            // becomes NoIptv and never Error.
            runCatching { api.getMyIptvCreds(lineStore.get()) }
                .onFailure { e ->
                    // Qualsiasi errore → no IPTV
                    _uiState.value = LiveTvUiState.NoIptv(
                        reason  = "credentials_fetch_failed",
                        message = mapIptvError(e, "Connessione al server fallita")
                    )
                }
                .onSuccess { dto ->
                    if (!dto.hasIptv || dto.username.isNullOrBlank() || dto.password.isNullOrBlank()) {
                        // The account counts as having no IPTV when hasIptv is false or when the
                        // username or password is null or blank. In that case the backend's error
                        // code and message are shown if present, with fixed fallbacks otherwise.
                        _uiState.value = LiveTvUiState.NoIptv(
                            reason  = dto.error ?: "unknown",
                            message = dto.message ?: "IPTV non disponibile per il tuo account."
                        )
                    } else {
                        // creds must be stored before loadCategories is called, because
                        // loadCategories returns without doing anything when creds is null.
                        creds = dto
                        loadCategories()
                    }
                }
        }
    }

    /**
     * Traduce un errore di rete/HTTP nei messaggi specifici per la casistica IPTV,
     * distinguendo i codici `xtream_*` presenti nel body di errore.
     */
    private fun mapIptvError(e: Throwable, prefix: String): String {
        // Body non-JSON (es. pagina HTML): kotlinx serialization lancia
        // SerializationException oppure un errore il cui messaggio contiene
        // il body grezzo, tipo:
        //   "Unexpected JSON token at offset 0: Expected start of the array…"
        //   "JSON input … near '<html>..."
        val body = e.message ?: ""
        // && binds tighter than ||, so "JSON input" only counts when the message also contains
        // '<'. For example, "JSON input … near '<html>'" matches, but "JSON input ended" alone
        // does not.
        val nonJsonResp = body.contains("Unexpected JSON token") ||
                          body.contains("Expected start of the array") ||
                          body.contains("JSON input") && body.contains('<') ||
                          e is SerializationException
        if (nonJsonResp) {
            return "Impossibile caricare i canali. La linea IPTV potrebbe non essere attiva o il server non risponde al momento. Riprova più tardi."
        }

        // Errors that are not HTTP errors, such as network failures, keep the caller's prefix. For
        // example, a timeout gives "Connessione al server fallita: timeout".
        if (e !is HttpException) return "$prefix: ${e.message ?: "errore"}"
        // If reading the error body throws, the result is null. All xtream_* checks then fail and
        // only the HTTP status code decides the message.
        val errBody = runCatching { e.response()?.errorBody()?.string() }.getOrNull()
        val authFailed = errBody?.contains("xtream_auth_failed") == true
        val rateLimited = errBody?.contains("xtream_rate_limited") == true
        val unreachable = errBody?.contains("xtream_unreachable") == true
        // The backend's xtream_* codes take priority over the status code. For example, a 503
        // whose body contains xtream_unreachable gets the unreachable message, not the 503 one.
        return when {
            authFailed    -> "Credenziali IPTV scadute. Vai sul forum ddlstreamitaly e rigenera la linea."
            rateLimited   -> "Server IPTV sovraccarico. Riprova tra 1-2 minuti."
            unreachable   -> "Server IPTV irraggiungibile. Riprova più tardi."
            else -> when (e.code()) {
                401  -> "Sessione scaduta, esegui di nuovo il login."
                404  -> "Nessuna IPTV trovata sul tuo profilo ddlstreamitaly."
                429  -> "Troppe richieste. Riprova tra 1-2 minuti."
                503  -> "Servizio IPTV non disponibile. Riprova più tardi."
                else -> "Errore server (${e.code()})"
            }
        }
    }

    private fun loadCategories() {
        val c = creds ?: return
        viewModelScope.launch {
            runCatching { xtream.categories(c) }
                .onFailure { e ->
                    _uiState.value = LiveTvUiState.Error(
                        mapIptvError(e, "Impossibile caricare le categorie")
                    )
                }
                .onSuccess { cats ->
                    if (cats.isEmpty()) {
                        // An empty category list is shown as NoIptv rather than Error, so the user
                        // sees the same screen as when IPTV is missing.
                        _uiState.value = LiveTvUiState.NoIptv(
                            reason  = "no_categories",
                            message = "Il tuo abbonamento IPTV non ha categorie disponibili."
                        )
                    } else {
                        // isLoadingChannels = true with empty channels lets the UI show the category bar
                        // with a spinner until loadChannels for the first category finishes.
                        _uiState.value = LiveTvUiState.Ready(
                            categories       = cats,
                            selectedCategory = cats.first(),
                            channels         = emptyList(),
                            isLoadingChannels = true,
                        )
                        // The Ready state must already be set at this point, because loadChannels
                        // drops its result unless the state is Ready with this same category
                        // selected.
                        loadChannels(cats.first())
                    }
                }
        }
    }

    /**
     * This only works in the Ready state. Selecting the category that is already selected does
     * nothing, so no second request is made for it.
     */
    fun selectCategory(category: LiveCategoryDto) {
        val state = _uiState.value as? LiveTvUiState.Ready ?: return
        if (state.selectedCategory?.categoryId == category.categoryId) return

        // The old channels are cleared so the previous category's list is not shown under the new
        // selection while loading.
        _uiState.value = state.copy(selectedCategory = category, channels = emptyList(), isLoadingChannels = true)
        loadChannels(category)
    }

    private fun loadChannels(category: LiveCategoryDto) {
        val c = creds ?: return
        viewModelScope.launch {
            runCatching { xtream.channels(c, category.categoryId) }
                .onFailure {
                    // A failed channel load leaves Ready in place with an empty list instead of
                    // switching to Error. Like a successful load, it is ignored if the user has
                    // since moved to another category.
                    val s = _uiState.value as? LiveTvUiState.Ready ?: return@launch
                    if (s.selectedCategory?.categoryId != category.categoryId) return@launch
                    _uiState.value = s.copy(channels = emptyList(), isLoadingChannels = false)
                }
                .onSuccess { chans ->
                    val s = _uiState.value as? LiveTvUiState.Ready ?: return@launch
                    // The result is applied only if its category is still the selected one, so a
                    // load for a category the user already left is dropped.
                    if (s.selectedCategory?.categoryId != category.categoryId) return@launch
                    _uiState.value = s.copy(channels = chans, isLoadingChannels = false)
                }
        }
    }

    /**
     * Restarts from the credentials request. That request first sets Loading, which removes any
     * categories and channels shown before.
     */
    fun retry() = checkCredentialsAndLoad()

    // ── Conversione canale → Movie per il player ──────────────────────────

    fun channelToMovie(channel: LiveChannelDto): Movie = Movie(
        "live_${channel.streamId}",
        channel.streamUrl
            ?: creds?.let { xtream.buildStreamUrl(it, channel.streamId) }
            ?: "",
        null,
        channel.streamIcon ?: "",
        channel.name,
        channel.categoryName ?: "Live TV",
        channel.thumbnail ?: channel.streamIcon ?: "",
    )
}
