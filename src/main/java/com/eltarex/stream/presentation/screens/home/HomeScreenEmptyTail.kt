/*
 * Emits an empty movie list from within the receiving collector's flow.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<List<Movie>>.emptyTail() {
    emit(emptyList())
}
