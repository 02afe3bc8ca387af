/*
 * Request body holding a single PIN string, serialized with kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PinLoginRequest(
    val pin: String,
)
