package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.search.SearchHistoryStore

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * View-model della pagina di gestione storico ricerca. Espone il flusso degli
 * ultimi termini cercati e permette di rimuoverne uno alla volta o pulirlo
 * integralmente.
 */
class SearchHistoryViewModel @Inject constructor(
    private val store: SearchHistoryStore,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the store collection alive for five seconds after the last
     * collector leaves, so a brief recreation doesn't restart it. The UI sees an empty list until
     * the store first emits.
     */
    val history: StateFlow<List<String>> = store.historyFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun remove(query: String) {
        // The store call runs in viewModelScope, so it is cancelled if the view-model is cleared
        // before it completes.
        viewModelScope.launch { store.remove(query) }
    }

    fun clearAll() {
        viewModelScope.launch { store.clear() }
    }
}
