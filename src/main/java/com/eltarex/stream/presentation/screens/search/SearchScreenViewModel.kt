package com.eltarex.stream.presentation.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import com.eltarex.stream.data.search.SearchHistoryStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class SearchScreenViewModel @Inject constructor(
    private val movieRepository: MovieRepository,
    private val searchHistoryStore: SearchHistoryStore,
) : ViewModel() {

    private val _searchState = MutableStateFlow<SearchState>(SearchState.Idle)
    val searchState: StateFlow<SearchState> = _searchState.asStateFlow()

    /** Recent queries, newest first; empty until the store first emits. */
    val history: StateFlow<List<String>> = searchHistoryStore.historyFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private var searchJob: Job? = null

    /**
     * Each call replaces the previous one, so only the last query of a quick burst (typing or
     * partial voice results) reaches the repository. A query shorter than two characters goes back
     * to Idle.
     */
    fun query(q: String) {
        // Cancelling first also drops a pending search when the new text is too short, so a late
        // result cannot overwrite Idle.
        searchJob?.cancel()
        val trimmed = q.trim()
        if (trimmed.length < 2) {
            _searchState.value = SearchState.Idle
            return
        }
        searchJob = viewModelScope.launch {
            // A cancelled job stops here, before Searching, so the state does not flicker for
            // every keystroke.
            delay(DEBOUNCE_MS)
            _searchState.value = SearchState.Searching
            _searchState.value = try {
                val movies = movieRepository.searchMovies(trimmed)
                // Only a query that was actually answered is kept in the history.
                searchHistoryStore.add(trimmed)
                SearchState.Done(movies)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, from the search or from the history write, shows as Error.
                SearchState.Error
            }
        }
    }

    fun clearHistory() {
        viewModelScope.launch { searchHistoryStore.clear() }
    }

    private companion object {
        const val DEBOUNCE_MS = 300L
    }
}
