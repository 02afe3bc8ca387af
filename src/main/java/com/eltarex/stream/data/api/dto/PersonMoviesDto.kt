package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Filmography of one person (api/vod/person); a missing list decodes as empty.
 */
@Serializable
data class PersonMoviesDto(
    val movies: List<VodCardDto> = emptyList(),
)
