/*
 * Gives every grid index a null content type, after looking up its item.
 */
package com.eltarex.stream.presentation.screens.profile

private class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return null
    }
}
