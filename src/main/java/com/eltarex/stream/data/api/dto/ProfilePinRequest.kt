/*
 * Wraps a single PIN string as a kotlinx-serializable request body.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfilePinRequest(
    val pin: String
)
