/*
 * Adapts a per-category content-type function to take row indexes by reading the category from
 * items.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

class LiveTvCategoryContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<LiveCategoryDto>,
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
