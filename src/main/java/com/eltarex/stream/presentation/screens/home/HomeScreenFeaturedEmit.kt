/*
 * Emits the view model's current lastFeatured list to the collector, whatever it holds.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeScreeViewModel.featuredEmit(collector: FlowCollector<List<Movie>>) {
    collector.emit(lastFeatured)
}
