/*
 * Serializable reply pairing a status string with an item ID keyed vod_item_id.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MarkWatchedResponse(
    val status: String,
    @SerialName("vod_item_id") val vodItemId: Long,
)
