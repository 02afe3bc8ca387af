/*
 * Loads the user's IPTV lines from the backend, checks the stored selection against them, and
 * publishes one UI state per load: Loading, then NoLines, Ready or Error. Refresh runs once at
 * construction and can be rerun. Selection is persisted through the line store. Both refresh and
 * selectLine send one-shot messages through a buffered channel, and each message reaches only one
 * collector of events. selectedLineId mirrors the store directly, while Ready carries its own copy
 * of the selection.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MyIptvLineDto
import com.eltarex.stream.data.preferences.SelectedIptvLineStore
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Backend-driven IPTV line management: lists the user's lines from the backend
 * and keeps the selected line in [SelectedIptvLineStore].
 */
class MyLinesViewModel @Inject constructor(
    private val api: EltarexApi,
    private val lineStore: SelectedIptvLineStore,
) : ViewModel() {

    private val _state = MutableStateFlow<MyLinesUiState>(MyLinesUiState.Loading)
    val state: StateFlow<MyLinesUiState> = _state.asStateFlow()

    // One-shot UX feedback messages ("Ora stai usando ...") for the UI.
    private val _events = Channel<String>(Channel.BUFFERED)
    val events: Flow<String> = _events.receiveAsFlow()

    /** The stored line id; null when no line is stored. */
    val selectedLineId: StateFlow<Int?> = lineStore.selectedLineId.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5_000), null,
    )

    /**
     * Starts the first load at construction, so the UI need not trigger it.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            // Each refresh resets to Loading, so a rerun replaces any earlier list or error.
            _state.value = MyLinesUiState.Loading
            try {
                val res = api.getMyIptvLines()
                // NoLines skips reconciliation, so the stored id is left untouched.
                if (!res.hasIptv || res.lines.isEmpty()) {
                    _state.value = MyLinesUiState.NoLines
                    return@launch
                }

                // Stale-selection reconciliation, before publishing the list so the
                // first state already shows the corrected "Active line".
                val storedId = lineStore.get()
                val stored = storedId?.let { id -> res.lines.firstOrNull { it.lineId == id } }
                val storedStillValid = storedId != null && stored != null && stored.isUsable()

                when {
                    storedStillValid -> Unit
                    // With no preferred line from the backend, a stale or missing selection stays
                    // as it is.
                    res.preferredLineId == null -> Unit
                    else -> {
                        val preferred = res.lines.firstOrNull { it.lineId == res.preferredLineId }
                        // If the preferred line is absent or not usable, nothing is stored and no
                        // message is sent.
                        if (preferred != null && preferred.isUsable()) {
                            lineStore.set(preferred.lineId)
                            // Messages go out only for a stored id that vanished or expired; with
                            // nothing stored, the switch is silent.
                            if (storedId != null && stored == null) {
                                _events.trySend(
                                    "La tua lista non è più disponibile. Sono passato a \"${preferred.label}\"."
                                )
                            } else if (stored != null && !stored.isUsable()) {
                                _events.trySend(
                                    "La lista \"${stored.label}\" è scaduta. " +
                                        "Sono passato a \"${preferred.label}\"."
                                )
                            }
                        }
                    }
                }

                // Reread from the store so Ready reflects a switch made just above.
                val selected = lineStore.get()
                _state.value = MyLinesUiState.Ready(
                    lines = res.lines,
                    selectedLineId = selected,
                    preferredLineId = res.preferredLineId,
                )
            } catch (e: Exception) {
                // Any exception ends here, including one from the store, and a null message falls
                // back to the fixed text.
                _state.value = MyLinesUiState.Error(
                    "Impossibile caricare le liste: ${e.message ?: "errore di rete"}"
                )
            }
        }
    }

    /** Make [line] the active IPTV line. */
    fun selectLine(line: MyIptvLineDto) {
        viewModelScope.launch {
            lineStore.set(line.lineId)
            // trySend drops the message if the buffer is full rather than suspending. Only a Ready
            // state is patched; other states pick up the stored id on the next refresh.
            _events.trySend("Ora stai usando \"${line.label}\".")
            // Keep the list on screen; just move the "Active line" badge.
            (_state.value as? MyLinesUiState.Ready)?.let { current ->
                _state.value = current.copy(selectedLineId = line.lineId)
            }
        }
    }
}
