/*
 * Gives null for any index, so the grid sees one shared content type.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
