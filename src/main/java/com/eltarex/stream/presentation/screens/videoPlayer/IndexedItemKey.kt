/*
 * Keys a position by calling key with the index and items[index].
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal class IndexedItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
