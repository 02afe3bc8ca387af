/*
 * Serializable request body sending an item ID, as vod_item_id, with a mood string.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MoodExplainRequest(
    @SerialName("vod_item_id") val vodItemId: Long,
    val mood: String,
)
