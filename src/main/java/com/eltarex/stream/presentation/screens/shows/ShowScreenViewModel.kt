/*
 * Turns the repository's "tv" category-row flow into a StateFlow of screen states, wrapping each
 * emitted row list in Ready and starting from Loading.
 */
package com.eltarex.stream.presentation.screens.shows

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * WhileSubscribed(5_000) keeps collecting upstream for five seconds after the last collector
 * leaves, so a short gap does not restart the repository flow; Loading shows only before the first
 * emission.
 */
@HiltViewModel
class ShowScreenViewModel @Inject constructor(
    movieRepository: MovieRepository
) : ViewModel() {

    // Carga las filas de categorías de series y las expone como Ready
    val uiState: StateFlow<ShowScreenUiState> = movieRepository
        .getCategoryRowsByType("tv")
        .map<List<Pair<String, List<Movie>>>, ShowScreenUiState> { rows ->
            ShowScreenUiState.Ready(rows)
        }
        .stateIn(
            scope           = viewModelScope,
            started         = SharingStarted.WhileSubscribed(5_000),
            initialValue    = ShowScreenUiState.Loading
        )
}
