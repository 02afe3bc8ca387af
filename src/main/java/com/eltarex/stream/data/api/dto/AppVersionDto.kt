package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * App version entry.
 * Serialized field names use snake_case; kotlinx-serialization
 * maps them via [SerialName].
 */
@Serializable
data class AppVersionDto(
    @SerialName("version_code") val versionCode: Int,
    @SerialName("version_name") val versionName: String,
    @SerialName("version_label") val versionLabel: String? = null,
    @SerialName("apk_url") val apkUrl: String,
    @SerialName("apk_url_mirror") val apkUrlMirror: String? = null,
    @SerialName("size_mb") val sizeMb: Int = 0,
    @SerialName("min_supported_code") val minSupportedCode: Int = 0,
    @SerialName("force_update") val forceUpdate: Boolean = false,
    @SerialName("release_notes") val releaseNotes: String = "",
    @SerialName("whats_new") val whatsNew: String = "",
    @SerialName("released_at") val releasedAt: String? = null,
)
