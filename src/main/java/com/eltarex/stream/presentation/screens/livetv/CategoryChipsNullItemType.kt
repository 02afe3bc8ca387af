/*
 * Ignores its argument and returns null for every item passed in.
 */
package com.eltarex.stream.presentation.screens.livetv

object CategoryChipsNullItemType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? {
        return null
    }
}
