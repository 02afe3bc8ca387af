package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

// All sidebar rows share a single (null) content type.
internal class GenreSidebarContentType(private val items: List<MovieCategory>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws on an out-of-range position even though the result is discarded.
        items[index]
        return null
    }
}
