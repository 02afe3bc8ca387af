/*
 * Decoded poll reply where only status is required; token, user, error and message become null
 * when their keys are absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DevicePollResponse(
    val status: String,
    val token: String? = null,
    val user: DeviceUserDto? = null,
    val error: String? = null,
    val message: String? = null,
)
