/*
 * Builds a lazy-list key by passing an index and its item to key.
 */
package com.eltarex.stream.presentation.screens.home

internal class SkeletonKeyLambda(private val key: ((Int, Any) -> Any), private val items: List<Any>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
