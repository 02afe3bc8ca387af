/*
 * Models trailer stream data decoded with kotlinx.serialization from JSON that uses snake_case
 * keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only video_url is required; absent fields decode as null, and merged decodes as false.
 */
@Serializable
data class TrailerStreamsDto(
    @SerialName("video_url") val videoUrl: String,
    @SerialName("audio_url") val audioUrl: String? = null,
    @SerialName("video_resolution") val videoResolution: String? = null,
    @SerialName("audio_bitrate") val audioBitrate: Float? = null,
    val merged: Boolean = false,
)
