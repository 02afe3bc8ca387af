/*
 * Per-index content type callback that always answers null.
 */
package com.eltarex.stream.presentation.screens.mood

@Suppress("FunctionName", "UNUSED_PARAMETER")
internal class MoodItemContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Reading items[index] still throws when index is out of range.
     */
    override operator fun invoke(index: Int): Any? = null.also { items[index] }
}
