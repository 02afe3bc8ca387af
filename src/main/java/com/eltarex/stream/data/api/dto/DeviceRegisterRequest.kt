package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of POST api/me/devices. No field has a default, so every one is always sent.
 */
@Serializable
data class DeviceRegisterRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_name") val deviceName: String,
    val platform: String,
    @SerialName("app_version") val appVersion: String,
    val manufacturer: String,
    val model: String,
    @SerialName("android_version") val androidVersion: String,
)
