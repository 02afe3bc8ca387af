package com.eltarex.stream.presentation.screens.profile

// Adapter class for key: key of itemsIndexed in StepAvatar's lazy grid
class StepAvatarKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException if i is outside items; the key receives index and item.
     */
    override operator fun invoke(i: Int): Any = key(i, items[i])
}
