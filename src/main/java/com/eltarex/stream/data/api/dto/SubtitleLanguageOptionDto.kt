/*
 * Decodes one subtitle language choice, whose display name arrives under the language_name key.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubtitleLanguageOptionDto(
    val language: String,
    @SerialName("language_name")
    val languageName: String,
)
