/*
 * Serializable body carrying one PIN string to be checked.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePinVerifyRequest(
    val pin: String
)
