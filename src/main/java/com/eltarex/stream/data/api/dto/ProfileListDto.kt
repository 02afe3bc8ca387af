/*
 * Decoded profile list with a max count, defaulting to six if absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ProfileListDto(
    val profiles: List<ProfileDto> = emptyList(),
    val max: Int = 6,
)
