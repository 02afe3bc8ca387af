/*
 * Gets each index's grid key by passing the index and its item to the key function.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroCompactKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
