/*
 * Decodes the JSON reply for a subtitle imported by file id, mapping snake_case keys onto Kotlin
 * properties.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sync keys may be absent; they then default to unsynced, zero offset and no tool.
 */
@Serializable
data class SubtitleImportByFileIdResponseDto(
    @SerialName("subtitleId")
    val subtitleId: Long,
    val language: String,
    val url: String,
    val source: String,
    @SerialName("file_id")
    val fileId: String,
    @SerialName("sync_applied")
    val syncApplied: Boolean = false,
    @SerialName("sync_offset_ms")
    val syncOffsetMs: Int = 0,
    @SerialName("sync_tool_used")
    val syncToolUsed: String? = null,
)
