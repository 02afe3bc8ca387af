/*
 * Turns a key function of index and item into an index-only function by looking up items[index].
 */
package com.eltarex.stream.presentation.screens.mood

@Suppress("FunctionName")
internal class MoodItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override operator fun invoke(index: Int) = key(index, items[index])
}
