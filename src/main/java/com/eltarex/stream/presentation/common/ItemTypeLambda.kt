package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.entities.Movie

// Content type provider: every item has the same (null) content type.
class ItemTypeLambda(private val items: List<Movie>) : (Int) -> Any? {
    /**
     * Indexes items only to keep the bounds check; the result is always null.
     */
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
