/*
 * Builds each grid key by calling the key function with the index and its item.
 */
package com.eltarex.stream.presentation.screens.mood

internal class EmptyHeroKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
