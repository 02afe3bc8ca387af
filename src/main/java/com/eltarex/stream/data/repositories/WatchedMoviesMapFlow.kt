/*
 * Presents a watch-progress flow as a flow of movie lists: each collect call collects the source
 * again, and every emission passes through WatchedMoviesMapCollector before it reaches the caller.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedMoviesMapFlow(
    private val source: Flow<List<WatchProgressItemDto>>,
    private val impl: MovieRepositoryImpl,
) : Flow<List<Movie>> {

    override suspend fun collect(
        collector: FlowCollector<List<Movie>>,
    ) = source.collect(
        WatchedMoviesMapCollector(collector, impl),
    )
}
