/*
 * Maps a grid index to the content type of the item at that index.
 */
package com.eltarex.stream.presentation.screens.profile

class WatchHistoryCompactContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
