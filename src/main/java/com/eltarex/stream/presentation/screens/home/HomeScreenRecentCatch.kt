package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

// On upstream failure, re-emits the last recent list that was loaded.
suspend fun HomeScreeViewModel.recentCatch(collector: FlowCollector<List<Movie>>, e: Throwable) {
    // The exception is swallowed here; downstream receives the cached list instead of the error.
    collector.emit(lastRecent)
}
