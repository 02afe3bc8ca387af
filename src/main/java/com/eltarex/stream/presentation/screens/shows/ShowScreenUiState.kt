/*
 * Two screen states: Loading, or Ready carrying rows that each pair a String with its Movie list.
 */
package com.eltarex.stream.presentation.screens.shows

import com.eltarex.stream.data.entities.Movie

sealed interface ShowScreenUiState {
    data object Loading : ShowScreenUiState
    data class Ready(val categoryRows: List<Pair<String, List<Movie>>>) : ShowScreenUiState
}
