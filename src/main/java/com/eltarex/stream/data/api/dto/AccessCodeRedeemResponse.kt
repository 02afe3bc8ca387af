/*
 * Serializable reply whose only required field is token; the other fields all have defaults, so a
 * payload that omits them still decodes, with firstAccess falling back to false.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessCodeRedeemResponse(
    val token: String,
    val scope: String? = null,
    val mode: String? = null,
    @SerialName("first_access") val firstAccess: Boolean = false,
    @SerialName("suggested_name") val suggestedName: String? = null,
    val user: AccessCodeUserDto? = null,
)
