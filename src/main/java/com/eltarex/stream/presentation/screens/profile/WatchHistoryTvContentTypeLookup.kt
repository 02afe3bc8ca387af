/*
 * Maps a TV list index to the content type of the item there.
 */
package com.eltarex.stream.presentation.screens.profile

class WatchHistoryTvContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
