package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A live channel as the IPTV panel lists it (get_live_streams). streamUrl is the playable URL that
 * XtreamDirectClient fills in; thumbnail is an optional preview image.
 */
@Serializable
data class LiveChannelDto(
    @SerialName("stream_id") val streamId: Long = 0L,
    val name: String = "",
    @SerialName("stream_icon") val streamIcon: String? = null,
    @SerialName("category_id") val categoryId: String? = null,
    @SerialName("category_name") val categoryName: String? = null,
    val thumbnail: String? = null,
    @SerialName("stream_url") val streamUrl: String? = null,
)
