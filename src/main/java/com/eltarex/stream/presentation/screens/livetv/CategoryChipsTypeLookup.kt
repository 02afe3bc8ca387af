/*
 * Turns a per-category content-type function into an index-based one via items[index], and an
 * out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

class CategoryChipsTypeLookup(
    private val contentType: ((LiveCategoryDto) -> Any?),
    private val items: List<LiveCategoryDto>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
