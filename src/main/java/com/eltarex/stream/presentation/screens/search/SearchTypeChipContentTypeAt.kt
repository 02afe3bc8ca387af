package com.eltarex.stream.presentation.screens.search

/** Maps an item index to the content type of the chip at that index. */
class SearchTypeChipContentTypeAt(
    private val contentType: (Pair<SearchTypeFilter, Int>) -> Any?,
    private val items: List<Pair<SearchTypeFilter, Int>>,
) : (Int) -> Any? {
    /**
     * Resolves the type through the same items list as the key, so both stay aligned by index.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
