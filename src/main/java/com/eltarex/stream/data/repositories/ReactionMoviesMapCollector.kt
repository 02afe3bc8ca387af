/*
 * Turns each emitted list of reaction records into a movie list through the repository's
 * toMovieList and passes it on, one output per input.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionMoviesMapCollector(
    private val collector: FlowCollector<List<Movie>>,
    private val impl: MovieRepositoryImpl,
) : FlowCollector<List<ReactionDto>> {

    override suspend fun emit(
        value: List<ReactionDto>,
    ) {
        val movies = impl.toMovieList(value)

        collector.emit(movies)
    }
}
