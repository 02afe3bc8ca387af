package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

class BrowseGridItemContentType(
    private val items: List<Movie>
) : Function1<Int, Any?> {

    // All items share the default (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items, though its result is unused.
        items[index]
        return null
    }
}
