/*
 * Maps a row index to the caller's key function, applied to that index and the movie at it.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

class ContinueWatchingRowItemKey(
    private val key: (Int, Movie) -> Any?,
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(p1, items[p1])
}
