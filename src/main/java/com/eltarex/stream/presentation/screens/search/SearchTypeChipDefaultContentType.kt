package com.eltarex.stream.presentation.screens.search

/** Default content type for the search type chips: always null. */
object SearchTypeChipDefaultContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every chip the same content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
