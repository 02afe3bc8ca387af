package com.eltarex.stream.data.api

/**
 * A live channel as [XtreamDirectClient.getLiveLines] hands it to the home screen: id is the
 * stream id as text, url the playable stream, iconUrl the channel logo.
 */
data class LiveLine(
    val id: String,
    val name: String,
    val url: String?,
    val iconUrl: String?,
    val categoryId: String?,
)
