package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, re-emits the last featured list that was loaded.
suspend fun HomeScreeViewModel.featuredCatch(collector: FlowCollector<List<Movie>>, e: Throwable) {
    // The Throwable is not rethrown or logged, so collectors see the cached list as a normal
    // emission, not an error.
    collector.emit(lastFeatured)
}
