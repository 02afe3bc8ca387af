package com.eltarex.stream.presentation.screens.profile

// Key resolvers receive only the index: this bridge looks up the item so the indexed key gets both.
private class ItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must be within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
