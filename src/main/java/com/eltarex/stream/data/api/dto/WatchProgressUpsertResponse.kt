/*
 * Deserialized reply to a watch-progress upsert, carrying a status string and integer percent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WatchProgressUpsertResponse(
    val status: String,
    val percent: Int,
)
