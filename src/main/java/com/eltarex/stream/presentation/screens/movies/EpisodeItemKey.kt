package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.EpisodeStream

/**
 * Key function for episode items in the series layout.
 */
internal class EpisodeItemKey(
    private val key: (Int, EpisodeStream) -> Any?,
    private val items: List<EpisodeStream>
) : (Int) -> Any? {
    /**
     * Key is taken from the episode at this position; index out of range throws.
     */
    override fun invoke(index: Int): Any? = key(index, items[index])
}
