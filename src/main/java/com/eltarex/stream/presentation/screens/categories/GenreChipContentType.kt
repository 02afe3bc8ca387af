/*
 * Turns a per-item contentType lambda into an index-based one by looking up the category at that
 * position in items.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

private class GenreChipContentType(
    private val contentType: (Any?) -> Any,
    private val items: List<MovieCategory>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any {
        return contentType(items[index])
    }
}
