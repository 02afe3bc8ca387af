package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One subtitle search candidate. Only [source] and [fileId] are required;
 * every other field may be absent and falls back to its default.
 */
@Serializable
data class SubtitleCandidateDto(
    val source: String,
    @SerialName("file_id") val fileId: String,
    val release: String? = null,
    val language: String? = null,
    val fps: Float = 0f,
    @SerialName("hearing_impaired") val hearingImpaired: Boolean = false,
    @SerialName("download_count") val downloadCount: Int = 0,
    val votes: Int = 0,
    val ratings: Float = 0f,
    @SerialName("uploaded_at") val uploadedAt: String? = null,
    val uploader: String? = null,
    @SerialName("feature_title") val featureTitle: String? = null,
    @SerialName("feature_year") val featureYear: Int? = null,
    @SerialName("episode_season") val episodeSeason: Int? = null,
    @SerialName("episode_number") val episodeNumber: Int? = null,
    @SerialName("is_recommended") val isRecommended: Boolean = false,
)
