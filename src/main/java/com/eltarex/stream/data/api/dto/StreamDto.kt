/*
 * Holds one stream record decoded by kotlinx.serialization, where snake_case keys map to
 * properties and a missing is_upload becomes false.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StreamDto(
    val id: Long,
    @SerialName("server_id") val serverId: Int,
    @SerialName("server_name") val serverName: String,
    val url: String,
    @SerialName("is_upload") val isUpload: Boolean = false
)
