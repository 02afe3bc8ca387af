package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One season of a series group; id is the season's own VOD id.
 */
@Serializable
data class SeriesSeasonDto(
    val id: Long,
    @SerialName("season_number") val seasonNumber: Int = 1,
    @SerialName("episodes_count") val episodesCount: Int = 0,
    @SerialName("audio_lang") val audioLang: String? = null,
)
