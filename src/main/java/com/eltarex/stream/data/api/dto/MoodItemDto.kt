package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One title picked for a mood, with the reason when the server already gives one.
 */
@Serializable
data class MoodItemDto(
    val id: Long,
    val title: String = "",
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val reason: String? = null,
)
