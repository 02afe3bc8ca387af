/*
 * Returns null for every index, so all items share one content type.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroCompactContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
