package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One IPTV line of the account. expiresAt is in epoch seconds (null = no expiry).
 */
@Serializable
data class MyIptvLineDto(
    @SerialName("line_id") val lineId: Int,
    val label: String = "",
    @SerialName("is_active") val isActive: Boolean = false,
    @SerialName("expires_at") val expiresAt: Long? = null,
) {
    /** A line can be chosen when the server marks it active and it has not expired yet. */
    fun isUsable(): Boolean =
        isActive && (expiresAt == null || expiresAt > System.currentTimeMillis() / 1000L)
}
