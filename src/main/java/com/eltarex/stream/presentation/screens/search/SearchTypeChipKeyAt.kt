/*
 * Maps a lazy-list index to the key of the chip pair at that index.
 */
package com.eltarex.stream.presentation.screens.search

class SearchTypeChipKeyAt(
    private val key: (Pair<SearchTypeFilter, Int>) -> Any,
    private val items: List<Pair<SearchTypeFilter, Int>>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
