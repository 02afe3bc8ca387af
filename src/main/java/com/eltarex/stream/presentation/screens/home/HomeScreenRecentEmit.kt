/*
 * Emits the view model's current lastRecent list, which recentStore sets, to the collector.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

suspend fun HomeScreeViewModel.recentEmit(collector: FlowCollector<List<Movie>>) {
    collector.emit(lastRecent)
}
