/*
 * Serializable author record; JSON key ips_id fills ipsId, and absent fields default to null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorDto(
    @SerialName("ips_id") val ipsId: Long? = null,
    val name:   String? = null
)
