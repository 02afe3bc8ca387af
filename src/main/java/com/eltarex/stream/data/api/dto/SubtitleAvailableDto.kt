/*
 * Holds one available subtitle track decoded from JSON by kotlinx.serialization, with @SerialName
 * mapping the snake_case keys onto Kotlin property names.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if language, language_name or url is missing, since those have no defaults; every
 * other field becomes null when its key is absent.
 */
@Serializable
data class SubtitleAvailableDto(
    val language: String,
    @SerialName("language_name") val languageName: String,
    @SerialName("source_language") val sourceLanguage: String? = null,
    @SerialName("source_kind") val sourceKind: String? = null,
    @SerialName("stt_model") val sttModel: String? = null,
    @SerialName("episode_index") val episodeIndex: Int? = null,
    val url: String,
    @SerialName("generated_at") val generatedAt: String? = null,
    @SerialName("size_bytes") val sizeBytes: Int? = null,
)
