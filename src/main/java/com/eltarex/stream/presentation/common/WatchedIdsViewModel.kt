/*
 * Holds the user's watched IDs as a StateFlow read from MovieRepository and passes mark and unmark
 * calls on to it, each launched on viewModelScope. A history refresh starts when the model is
 * created, and runCatching drops errors from the refresh and from marking.
 */
package com.eltarex.stream.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * ViewModel que expõe o conjunto de IDs assistidos pelo usuário
 * e oferece métodos pra marcar/desmarcar filmes e episódios.
 */
class WatchedIdsViewModel @Inject constructor(
    private val repo: MovieRepository,
) : ViewModel() {

    /**
     * Empty until the repository emits; collection stops five seconds after the last collector
     * leaves.
     */
    val watchedIds: StateFlow<Set<Long>> = repo.getWatchedIds()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptySet())

    init {
        viewModelScope.launch { runCatching { repo.refreshWatchHistory() } }
    }

    fun markWatched(movie: Movie, watched: Boolean) {
        // Returns before the write finishes, and a failure is discarded without reaching the
        // caller.
        viewModelScope.launch { runCatching { repo.markWatched(movie, watched) } }
    }

    fun markEpisodeWatched(movieId: String, episodeIndex: Int, watched: Boolean) {
        viewModelScope.launch { runCatching { repo.markEpisodeWatched(movieId, episodeIndex, watched) } }
    }
}
