/*
 * Subtitle import result; each field defaults to null, so absent keys still decode.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OpenSubtitlesImportDto(
    val subtitleId: Long? = null,
    val language: String? = null,
    val url: String? = null,
    val source: String? = null,
    @SerialName("candidate_title") val candidateTitle: String? = null,
    @SerialName("download_count") val downloadCount: Int? = null,
    val error: String? = null,
)
