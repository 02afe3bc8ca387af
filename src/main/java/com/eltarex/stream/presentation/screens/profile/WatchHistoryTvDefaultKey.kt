package com.eltarex.stream.presentation.screens.profile

/** Default content type for the TV list items: none. */
object WatchHistoryTvDefaultKey : (Any?) -> Any? {
    /**
     * Returning null gives all rows the same content type.
     */
    override fun invoke(item: Any?): Any? = null
}
