/*
 * Computes a key for an index from the index and the item stored there.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

class ItemKeyLambdaAlt(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(index, items[index])
}
