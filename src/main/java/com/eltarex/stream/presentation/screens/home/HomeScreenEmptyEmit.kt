/*
 * Emits an empty movie list to the collector on behalf of the view model.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeScreeViewModel.emptyEmit(collector: FlowCollector<List<Movie>>) {
    collector.emit(emptyList())
}
