/*
 * Decodes a user record from JSON; snake_case keys feed the two expiry fields.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error.
 */
@Serializable
data class AccessCodeUserDto(
    val id: Long? = null,
    val name: String? = null,
    val scope: String? = null,
    @SerialName("iptv_line_expires_at") val iptvLineExpiresAt: Long? = null,
    @SerialName("access_expires_at") val accessExpiresAt: Long? = null
)
