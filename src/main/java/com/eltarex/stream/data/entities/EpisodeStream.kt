package com.eltarex.stream.data.entities

/**
 * Represents a single episode's stream.
 */
data class EpisodeStream(
    val index: Int,
    val label: String,
    val url: String,
    val thumbnailUrl: String = "",
    val duration: String = "",
    val overview: String = "",
    val airDate: String = "",
    val rating: String = ""
)
