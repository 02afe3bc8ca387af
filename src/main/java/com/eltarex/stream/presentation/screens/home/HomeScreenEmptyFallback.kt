/*
 * Lets a movie-list collector emit an empty list into its own flow.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Movie>>.emptyFallback() {
    emit(emptyList())
}
