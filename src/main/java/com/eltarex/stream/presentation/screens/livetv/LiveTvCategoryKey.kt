package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

/**
 * Maps a category row index to the key produced by [key] for that row.
 */
class LiveTvCategoryKey(
    private val key: (Any?) -> Any?,
    private val items: List<LiveCategoryDto>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the list must match the one
     * the lazy list was given.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
