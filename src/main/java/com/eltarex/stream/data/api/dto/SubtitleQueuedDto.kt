/*
 * Holds one subtitle job's queue state, decoded from JSON with snake_case keys.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent progress_pct decodes as 0, and absent started_at or episode_index as null; language,
 * language_name and status must be present.
 */
@Serializable
data class SubtitleQueuedDto(
    val language: String,
    @SerialName("language_name") val languageName: String,
    val status: String,
    @SerialName("progress_pct") val progressPct: Int = 0,
    @SerialName("started_at") val startedAt: String? = null,
    @SerialName("episode_index") val episodeIndex: Int? = null,
)
