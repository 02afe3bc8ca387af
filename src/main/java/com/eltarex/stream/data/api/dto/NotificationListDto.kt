/*
 * Deserialized notification list; absent fields default to zero count and empty items.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class NotificationListDto(
    val count: Int = 0,
    val items: List<NotificationItemDto> = emptyList(),
)
