/*
 * Gives each skeleton placeholder index a content type, always null.
 */
package com.eltarex.stream.presentation.screens.home

internal class SkeletonContentTypeLambda(private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
