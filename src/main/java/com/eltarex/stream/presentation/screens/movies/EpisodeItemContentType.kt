package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

/**
 * Content type function for episode items; all items share the same (null) content type.
 */
internal class EpisodeItemContentType(
    private val items: List<EpisodeStream>
) : (Int) -> Any? {
    /**
     * Every episode shares one null content type, so any composed row can be reused for any
     * episode.
     */
    override fun invoke(index: Int): Any? {
        // Read only so an out-of-range index fails here, just as the key and content lookups do.
        items[index]
        return null
    }
}
