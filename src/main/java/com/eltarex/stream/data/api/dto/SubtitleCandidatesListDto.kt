/*
 * Serializable subtitle candidate list; each field has a default, so absent JSON keys still
 * decode.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleCandidatesListDto(
    val count: Int = 0,
    val candidates: List<SubtitleCandidateDto> = emptyList(),
    val message: String? = null,
)
