package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.MovieDetails

/**
 * Loading is only the initial value; Error covers both a missing id and a failed fetch. Only Done
 * carries the details to render.
 */
sealed interface MovieDetailsScreenUiState {
    data object Loading : MovieDetailsScreenUiState
    data object Error : MovieDetailsScreenUiState
    /**
     * The only state with content; the screen picks the series or film layout from its episode
     * count.
     */
    data class Done(val movieDetails: MovieDetails) : MovieDetailsScreenUiState
}
