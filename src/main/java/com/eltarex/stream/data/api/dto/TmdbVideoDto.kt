package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * A TMDB video (trailer, teaser ...); key is the YouTube id.
 */
@Serializable
data class TmdbVideoDto(
    val name: String = "",
    val key: String = "",
    val type: String = "",
    val language: String = "",
    val thumbnail: String? = null,
)
