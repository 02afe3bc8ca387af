/*
 * Fetches AI collections once, when the view model is created, and publishes each result as an
 * AiCollectionsState through a read-only StateFlow. The loading flag is raised before the request
 * starts. Success or failure then replaces the whole state, so a failure also clears any
 * collections shown earlier.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.api.EltarexApi

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AiCollectionsViewModel @Inject constructor(
    private val api: EltarexApi,
) : ViewModel() {

    private val _state = MutableStateFlow(AiCollectionsState())
    val state: StateFlow<AiCollectionsState> = _state.asStateFlow()

    init {
        load()
    }

    private fun load() {
        // Copying keeps any existing collections and error while raising only the loading flag.
        _state.value = _state.value.copy(loading = true)
        viewModelScope.launch {
            // Exceptions from the call become the failure state, whose error is the throwable's
            // message and may be null.
            runCatching { api.getAiCollections() }
                .onSuccess { resp ->
                    _state.value = AiCollectionsState(
                        loading = false,
                        collections = resp.data,
                        error = null,
                    )
                }
                .onFailure { t ->
                    _state.value = AiCollectionsState(
                        loading = false,
                        collections = emptyList(),
                        error = t.message,
                    )
                }
        }
    }
}
