/*
 * Request body carrying one VOD item id, serialized under the vod_item_id key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ViewHistoryRecordRequest(
    @SerialName("vod_item_id")
    val vodItemId: Long
)
