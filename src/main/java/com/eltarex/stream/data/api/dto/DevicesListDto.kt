/*
 * Wraps DeviceDto entries under the JSON key data, decoding to an empty list when that key is
 * absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class DevicesListDto(
    val data: List<DeviceDto> = emptyList(),
)
