package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's IPTV panel credentials (api/live/me). baseUrlResolved, when set, is the panel's full
 * base URL; error and message explain a missing line. status and expiresAt (epoch seconds) describe
 * the line (shown on the account page, strings account_iptv_status / account_iptv_expiry).
 */
@Serializable
data class MyIptvCredsDto(
    @SerialName("has_iptv") val hasIptv: Boolean = false,
    val username: String? = null,
    val password: String? = null,
    @SerialName("server_url") val serverUrl: String? = null,
    @SerialName("base_url_resolved") val baseUrlResolved: String? = null,
    val status: String? = null,
    @SerialName("expires_at") val expiresAt: Long? = null,
    val error: String? = null,
    val message: String? = null,
)
