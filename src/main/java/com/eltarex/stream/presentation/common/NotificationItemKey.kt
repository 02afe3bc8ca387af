package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.dto.NotificationItemDto

/**
 * Composition key for the row at an index, computed by [key] from the index and
 * the item at that index.
 */
class NotificationItemKey(
    private val key: (Int, NotificationItemDto) -> Any,
    private val items: List<NotificationItemDto>,
) : (Int) -> Any {
    /**
     * Indexing throws if index is outside items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
