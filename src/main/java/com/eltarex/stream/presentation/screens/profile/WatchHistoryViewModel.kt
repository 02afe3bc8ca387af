package com.eltarex.stream.presentation.screens.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Titles the user has watched, for the watch history section of the profile. */
@HiltViewModel
class WatchHistoryViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    /**
     * WhileSubscribed(5_000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a quick return does not restart it; until it emits, the list is empty.
     */
    val history: StateFlow<List<Movie>> = repo.getWatchedMovies()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    init {
        // A failed refresh is swallowed; the list keeps whatever the repository already holds.
        viewModelScope.launch { runCatching { repo.refreshWatchHistory() } }
    }
}
