/*
 * Presents a reaction-record flow as a flow of movie lists: each collect call collects the source
 * again and maps every emission through ReactionMoviesMapCollector.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionMoviesMapFlow(
    private val source: Flow<List<ReactionDto>>,
    private val impl: MovieRepositoryImpl,
) : Flow<List<Movie>> {

    override suspend fun collect(
        collector: FlowCollector<List<Movie>>,
    ) = source.collect(
        ReactionMoviesMapCollector(collector, impl),
    )
}
