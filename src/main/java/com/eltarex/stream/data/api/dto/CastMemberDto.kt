package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Cast member entry.
 */
@Serializable
data class CastMemberDto(
    val name: String,
    /** Character or role name, if present. */
    val character: String? = null,
    @SerialName("profile_url") val profileUrl: String? = null,
)
