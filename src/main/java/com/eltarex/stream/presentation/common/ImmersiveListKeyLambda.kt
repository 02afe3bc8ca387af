/*
 * Builds an immersive list item key from the index and the movie at that index.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

class ImmersiveListKeyLambda(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any = key(p1, items[p1])
}
