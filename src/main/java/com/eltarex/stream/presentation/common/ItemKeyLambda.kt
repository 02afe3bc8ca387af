package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

/**
 * Item key provider: applies [key] to the index and the movie at that index.
 */
class ItemKeyLambda(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>
) : (Int) -> Any {
    /**
     * Throws if index is outside items, so items must match the list the row was given.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
