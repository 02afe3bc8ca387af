/*
 * Wraps the platform list under a data key; an absent key decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class PlatformsListDto(
    val data: List<PlatformDto> = emptyList()
)
