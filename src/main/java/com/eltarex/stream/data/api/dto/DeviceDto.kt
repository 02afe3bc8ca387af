package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A registered device as the server returns it: the registration fields plus its id and last-seen time.
 */
@Serializable
data class DeviceDto(
    val id: Long? = null,
    @SerialName("device_id") val deviceId: String? = null,
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String? = null,
    @SerialName("app_version") val appVersion: String? = null,
    val manufacturer: String? = null,
    val model: String? = null,
    @SerialName("android_version") val androidVersion: String? = null,
    @SerialName("last_seen_at") val lastSeenAt: String? = null,
)
