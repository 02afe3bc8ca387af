/*
 * Three screen states: Loading before the first result, Error, and a possibly empty movie list.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.Movie

sealed interface ActorMoviesUiState {
    data object Loading : ActorMoviesUiState
    data object Error : ActorMoviesUiState
    data class Done(val movies: List<Movie>) : ActorMoviesUiState
}
