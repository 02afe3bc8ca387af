/*
 * Emits an empty list of titled genre rows to the collecting flow.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<Pair<String, List<Movie>>>>.emitEmptyGenreRows() =
    emit(emptyList())
