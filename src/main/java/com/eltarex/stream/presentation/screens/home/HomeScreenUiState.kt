/*
 * Represents the home screen as exactly one of three states: failed, still loading, or ready with
 * the movie lists to show.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

sealed interface HomeScreenUiState {
    data object Error : HomeScreenUiState

    data object Loading : HomeScreenUiState

    /**
     * Featured, continue-watching, recent, favourite and category rows must be given, while the
     * other lists default to empty.
     */
    data class Ready(
        val featuredMovieList: List<Movie>,
        val continueWatching: List<Movie>,
        val recentMovies: List<Movie>,
        val favourites: List<Movie>,
        val hotMovies: List<Movie> = emptyList(),
        val likeMovies: List<Movie> = emptyList(),
        val categoryRows: List<Pair<String, List<Movie>>>,
        val personalizedForYou: List<Movie> = emptyList(),
        val sections: List<HomeSection> = emptyList(),
    ) : HomeScreenUiState
}
