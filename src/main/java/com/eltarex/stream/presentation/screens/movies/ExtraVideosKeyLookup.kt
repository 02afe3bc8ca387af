/*
 * Turns a key function taking an index and a video into one taking only an index, by looking the
 * video up in items.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.TmdbVideo

// Key lookup for itemsIndexed
internal class ExtraVideosKeyLookup(
    private val key: (Int, TmdbVideo) -> Any,
    private val items: List<TmdbVideo>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
