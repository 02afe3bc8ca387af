package com.eltarex.stream.presentation.screens.profile

/** Maps a grid index to the key of the item at that index. */
class WatchHistoryCompactKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * Index must be within items; the key function must never return null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
