/*
 * Screen state is Loading, or Ready with rows that each pair a string with movies.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie
import kotlin.Pair

sealed interface MoviesScreenUiState {
    data object Loading : MoviesScreenUiState
    data class Ready(val categoryRows: List<Pair<String, List<Movie>>>) : MoviesScreenUiState
}
