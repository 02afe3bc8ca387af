/*
 * Wraps a list of series seasons; an absent data key decodes empty.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SeriesGroupResponseDto(
    val data: List<SeriesSeasonDto> = emptyList()
)
