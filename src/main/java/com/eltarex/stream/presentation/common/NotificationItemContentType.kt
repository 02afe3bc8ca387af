package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.dto.NotificationItemDto

/**
 * All notification rows share the same (null) content type.
 */
class NotificationItemContentType(private val items: List<NotificationItemDto>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Reading the item keeps an out-of-range index failing here, as the key lookup does.
        items[index]
        return null
    }
}
