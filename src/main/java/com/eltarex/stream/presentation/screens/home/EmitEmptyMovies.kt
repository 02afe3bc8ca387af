/*
 * Emits an empty movie list to the collecting flow.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<List<Movie>>.emitEmptyMovies() = emit(emptyList())
