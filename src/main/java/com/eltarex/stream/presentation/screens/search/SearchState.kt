package com.eltarex.stream.presentation.screens.search

import com.eltarex.stream.data.entities.Movie

/**
 * State of a search: Idle before a query of at least two characters, Searching while the request
 * runs, then Done with the results (possibly empty) or Error when the request failed.
 */
sealed interface SearchState {
    data object Idle : SearchState
    data object Searching : SearchState
    data class Done(val movieList: List<Movie>) : SearchState
    /**
     * Carries no cause; every failure except cancellation maps to this one object.
     */
    data object Error : SearchState
}
