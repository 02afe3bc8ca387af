/*
 * Turns a lazy list index into an item key by passing the index and the profile at that index to
 * the supplied key function.
 */
package com.eltarex.stream.presentation.screens.profile

/** Key lookup for itemsIndexed over [items]. */
class ItemKeyWrapper(
    private val key: (Int, com.eltarex.stream.data.entities.UserProfile) -> Any,
    private val items: List<com.eltarex.stream.data.entities.UserProfile>
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
