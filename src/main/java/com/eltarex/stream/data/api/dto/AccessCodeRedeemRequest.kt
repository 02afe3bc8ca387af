/*
 * Serializable body holding a code and an optional profile name, which is written under the key
 * profile_name.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccessCodeRedeemRequest(
    val code: String,
    @SerialName("profile_name") val profileName: String? = null,
)
