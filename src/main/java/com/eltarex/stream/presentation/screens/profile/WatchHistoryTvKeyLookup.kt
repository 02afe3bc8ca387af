/*
 * Maps a TV list index to the key of the item there.
 */
package com.eltarex.stream.presentation.screens.profile

class WatchHistoryTvKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
