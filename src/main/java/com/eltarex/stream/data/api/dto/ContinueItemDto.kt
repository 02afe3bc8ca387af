package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A "continue with" suggestion; sim is the similarity from 0 to 1.
 */
@Serializable
data class ContinueItemDto(
    val id: Long,
    val title: String = "",
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val sim: Float = 0f,
)
