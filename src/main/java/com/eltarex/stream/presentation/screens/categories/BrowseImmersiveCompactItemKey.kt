/*
 * Turns a compact grid index into its key by handing the index and the movie at it to the key
 * function.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

class BrowseImmersiveCompactItemKey(
    private val key: (Int, Movie) -> Any,
    private val items: List<Movie>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(index, items[index])
}
