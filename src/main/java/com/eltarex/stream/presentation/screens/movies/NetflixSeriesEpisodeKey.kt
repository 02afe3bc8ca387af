/*
 * Builds a lazy-list key from a position by passing the position and its episode to the given key
 * function, so an out-of-range position throws.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

private class NetflixSeriesEpisodeKey(
    private val key: (Int, Any) -> Any,
    private val items: List<EpisodeStream>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
