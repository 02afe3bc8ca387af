package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

class BrowseImmersiveCompactItemContentType(
    private val items: List<Movie>
) : Function1<Int, Any?> {

    // All items share the default (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup throws for an out-of-range index even though null is always returned.
        items[index]
        return null
    }
}
