package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Saved progress of one title (watch-progress and watched lists). percent is 0 to 100; the time
 * stamps are ISO strings; the title and image fields describe the title for cards.
 */
@Serializable
data class WatchProgressItemDto(
    @SerialName("vod_item_id") val vodItemId: Long,
    @SerialName("position_ms") val positionMs: Long = 0L,
    @SerialName("duration_ms") val durationMs: Long = 0L,
    val percent: Int = 0,
    @SerialName("episode_index") val episodeIndex: Int? = null,
    @SerialName("episode_total") val episodeTotal: Int? = null,
    @SerialName("last_watched_at") val lastWatchedAt: String? = null,
    @SerialName("completed_at") val completedAt: String? = null,
    val title: String? = null,
    val overview: String? = null,
    @SerialName("poster_url") val posterUrl: String? = null,
    @SerialName("backdrop_url") val backdropUrl: String? = null,
    @SerialName("tmdb_logo_url") val tmdbLogoUrl: String? = null,
    val section: String? = null,
)
