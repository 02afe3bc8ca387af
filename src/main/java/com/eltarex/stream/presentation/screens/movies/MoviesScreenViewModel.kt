/*
 * Exposes the repository's "movie" category rows as a StateFlow that starts at Loading and becomes
 * Ready with the rows on each emission.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MoviesScreenViewModel @Inject constructor(
    movieRepository: MovieRepository,
) : ViewModel() {

    /**
     * Upstream collection runs in viewModelScope while there are subscribers and stops 5 seconds
     * after the last one leaves.
     */
    val uiState: StateFlow<MoviesScreenUiState> = movieRepository
        .getCategoryRowsByType("movie")
        .map { rows -> MoviesScreenUiState.Ready(rows) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MoviesScreenUiState.Loading)
}
