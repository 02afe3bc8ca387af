/*
 * Gives every episode position a null content type, after reading the item so that an out-of-range
 * position throws.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

private class NetflixSeriesEpisodeContentType(
    private val items: List<EpisodeStream>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
