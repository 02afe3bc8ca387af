package com.eltarex.stream.presentation.screens.profile

/** Default content type for the compact grid items: none. */
object WatchHistoryCompactDefaultKey : (Any?) -> Any? {
    /**
     * Returning null means every item shares one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
