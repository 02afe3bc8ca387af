/*
 * Turns a per-item key lambda into an index-based lookup by passing items[index] to key; an index
 * outside items throws.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

private class GenreChipKey(
    private val key: (Any?) -> Any,
    private val items: List<MovieCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
