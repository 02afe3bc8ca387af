package com.eltarex.stream.presentation.screens.collection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads one AI collection by slug. The backend has no per-collection endpoint, so the collection
 * is picked from the full list.
 */
@HiltViewModel
class CollectionDetailViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow(CollectionDetailState())
    val state: StateFlow<CollectionDetailState> = _state.asStateFlow()

    fun load(slug: String) {
        // copy keeps the previous collection, so the screen keeps showing it while reloading. Only
        // the error is cleared.
        _state.value = _state.value.copy(loading = true, error = null)
        // Earlier loads are not cancelled. When two are in flight, whichever finishes last sets
        // the state.
        viewModelScope.launch {
            // Any failure leaves no collection. When the exception has no message, error stays
            // null and the screen shows the not-found text instead of the error.
            runCatching { api.getAiCollections() }
                .onSuccess { resp ->
                    // An unknown slug ends with no collection and no error.
                    _state.value = CollectionDetailState(
                        loading = false,
                        collection = resp.data.firstOrNull { it.slug == slug },
                        error = null,
                    )
                }
                .onFailure { t ->
                    _state.value = CollectionDetailState(
                        loading = false,
                        collection = null,
                        error = t.message,
                    )
                }
        }
    }
}
