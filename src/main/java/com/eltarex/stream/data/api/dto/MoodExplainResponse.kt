/*
 * Serializable reply with an item ID; reason falls back to null when the JSON omits it.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MoodExplainResponse(
    @SerialName("vod_item_id") val vodItemId: Long,
    val reason: String? = null,
)
