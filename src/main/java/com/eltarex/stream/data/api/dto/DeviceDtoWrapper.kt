/*
 * Serializable envelope that nests one DeviceDto under a "data" key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DeviceDtoWrapper(
    val data: DeviceDto,
)
