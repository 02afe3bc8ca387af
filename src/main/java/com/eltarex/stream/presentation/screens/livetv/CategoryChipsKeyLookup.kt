/*
 * Turns a per-category key function into an index-based one by looking each index up in items, and
 * an out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

class CategoryChipsKeyLookup(
    private val key: ((LiveCategoryDto) -> Any),
    private val items: List<LiveCategoryDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
