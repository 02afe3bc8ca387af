/*
 * Carries one decoded collection entry.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map via SerialName; id and title are required, others default to null.
 */
@Serializable
data class CollectionItemDto(
    val id: Long,
    val title: String,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    val type: String? = null,
)
