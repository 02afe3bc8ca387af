package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * TMDB data of one episode, matched to a stream by its 1-based number.
 */
@Serializable
data class TmdbEpisodeDto(
    val number: Int = 0,
    val name: String? = null,
    @SerialName("still_url") val stillUrl: String? = null,
    val runtime: Int? = null,
    val overview: String? = null,
    @SerialName("air_date") val airDate: String? = null,
    @SerialName("vote_average") val voteAverage: Double? = null,
)
