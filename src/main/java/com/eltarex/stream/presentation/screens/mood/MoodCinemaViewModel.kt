/*
 * Turns a free-text mood into film recommendations. queryMood asks the API for matching titles and
 * publishes them through one StateFlow. fetchReasonsParallel then requests one explanation per
 * title at the same time and merges them into those results. A counter raised on every query tags
 * each request, so late responses from an older query are ignored.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.api.EltarexApi
import com.eltarex.stream.data.api.dto.MoodExplainRequest
import com.eltarex.stream.data.api.dto.MoodRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// ─── ViewModel ────────────────────────────────────────────────────────────────

@HiltViewModel
class MoodCinemaViewModel @Inject constructor(
    private val api: EltarexApi
) : ViewModel() {

    private val _state = MutableStateFlow(MoodCinemaState())
    val state: StateFlow<MoodCinemaState> = _state.asStateFlow()

    // Id of the latest mood request; responses from older requests are dropped.
    private var requestId = 0

    fun queryMood(mood: String) {
        if (mood.isBlank()) return
        // For example, if "calm" gets id 1 and "tense" gets id 2 before the first reply arrives,
        // the reply for id 1 no longer matches and is discarded.
        val id = ++requestId
        _state.value = _state.value.copy(
            loading = true, error = null, 
            results = emptyList(), lastMood = mood
        )
        viewModelScope.launch {
            runCatching { api.moodRecommend(MoodRequest(mood)) }
                .onSuccess { resp ->
                    if (id != requestId) return@onSuccess
                    // Builds a fresh state instead of copying, so any earlier error or reasons are
                    // cleared along with the old results.
                    _state.value = MoodCinemaState(
                        loading = false,
                        loadingReasons = resp.data.isNotEmpty(),
                        lastMood = mood,
                        results = resp.data
                    )
                    
                    // Fetch reasons in parallel for all results
                    if (resp.data.isNotEmpty()) {
                        fetchReasonsParallel(mood, resp.data.map { it.id })
                    }
                }
                .onFailure { if (id == requestId) _state.value = _state.value.copy(loading = false, error = "Errore: ${it.message?.take(80)}") }
        }
    }

    private fun fetchReasonsParallel(mood: String, vodIds: List<Long>) {
        // Called right after the id check in queryMood, so this captures the same id as the query
        // that produced vodIds.
        val request = requestId
        viewModelScope.launch {
            val deferred = vodIds.map { id ->
                async {
                    // A failed explanation becomes null and is filtered out below, so that title
                    // keeps its reason unchanged.
                    runCatching { api.moodExplain(MoodExplainRequest(id, mood)) }.getOrNull()
                }
            }
            val reasons = deferred.awaitAll().filterNotNull().associate { it.vodItemId to it.reason }
            if (request != requestId) return@launch
            
            // Maps over the current results rather than vodIds and matches each by id against the
            // explanation's vodItemId.
            val updated = _state.value.results.map { dto ->
                if (reasons.containsKey(dto.id)) dto.copy(reason = reasons[dto.id]) else dto
            }
            _state.value = _state.value.copy(loadingReasons = false, results = updated)
        }
    }

    fun reset() {
        _state.value = MoodCinemaState()
    }
}
