package com.eltarex.stream.presentation.screens.videoPlayer

/**
 * Gives every item a null content type, so all items share one type.
 */
internal class IndexedItemContentType(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Item is read for its index check only; no content type is given.
        items[index]
        return null
    }
}
