/*
 * Builds an index-based key function from a key lambda that takes both the position and the
 * category at that position.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

private class GenreSidebarKey(
        private val key: (Int, MovieCategory) -> Any,
        private val items: List<MovieCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
