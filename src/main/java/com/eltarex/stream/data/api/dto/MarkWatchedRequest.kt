package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST api/me/mark-watched, sent as vod_item_id like its siblings.
 */
@Serializable
data class MarkWatchedRequest(
    @SerialName("vod_item_id") val vodId: Long,
)
