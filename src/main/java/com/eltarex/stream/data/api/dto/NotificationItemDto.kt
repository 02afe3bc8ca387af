package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One server notification. createdAt is in epoch seconds, createdMs in epoch milliseconds (0 when
 * absent); url is an optional deep link such as mugiwara://movie/<id>.
 */
@Serializable
data class NotificationItemDto(
    val id: Long,
    val title: String = "",
    val body: String = "",
    @SerialName("created_at") val createdAt: Long = 0L,
    @SerialName("created_ms") val createdMs: Long = 0L,
    @SerialName("image_url") val imageUrl: String? = null,
    val url: String? = null,
)
