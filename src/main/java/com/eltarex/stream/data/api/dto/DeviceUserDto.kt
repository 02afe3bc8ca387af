package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * User attached to an authorized device-code poll; both fields may be absent.
 */
@Serializable
data class DeviceUserDto(
    val name: String? = null,
    val group: String? = null,
)
