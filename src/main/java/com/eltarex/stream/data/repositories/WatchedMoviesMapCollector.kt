/*
 * Maps each emitted list of watch-progress items one by one to movies through the repository's
 * toMovie, keeping the order and size of the list, and emits the result.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedMoviesMapCollector(
    private val collector: FlowCollector<List<Movie>>,
    private val impl: MovieRepositoryImpl,
) : FlowCollector<List<WatchProgressItemDto>> {

    override suspend fun emit(
        value: List<WatchProgressItemDto>,
    ) = collector.emit(
        value.map { impl.toMovie(it) },
    )
}
