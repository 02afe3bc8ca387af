package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to POST api/auth/iptv-code: a token bound to one IPTV line and that line's expiry.
 */
@Serializable
data class IptvCodeLoginResponse(
    val token: String,
    @SerialName("user_name") val userName: String? = null,
    @SerialName("line_id") val lineId: Int? = null,
    @SerialName("line_expires_at") val lineExpiresAt: Long? = null,
)
