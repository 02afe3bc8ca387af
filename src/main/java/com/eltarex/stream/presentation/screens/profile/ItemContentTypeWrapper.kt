/*
 * Maps a lazy list index to a content type for profile items; every valid index yields null.
 */
package com.eltarex.stream.presentation.screens.profile

/** Default content type for [items]. */
class ItemContentTypeWrapper(
    private val items: List<com.eltarex.stream.data.entities.UserProfile>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
