/*
 * Returns null for every index after reading items at it, so an index out of range throws.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

class ContinueWatchingRowItemType(
    private val items: List<Movie>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
