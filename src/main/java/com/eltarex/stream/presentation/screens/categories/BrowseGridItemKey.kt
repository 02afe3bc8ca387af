/*
 * Maps a grid index to a key by passing the index and the movie at that index to the supplied key
 * function.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

class BrowseGridItemKey(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(index, items[index])
}
