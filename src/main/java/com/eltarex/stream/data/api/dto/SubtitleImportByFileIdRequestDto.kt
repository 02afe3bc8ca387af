/*
 * Serializable subtitle import request; movieId, lang and fileId have no defaults, so they must
 * always be given.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SubtitleImportByFileIdRequestDto(
    val movieId: Long,
    val lang: String,
    val fileId: String,
    val source: String = "opensubtitles",
    val syncTool: String = "auto",
    val applySync: Boolean = true,
)
