package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Answer to deleting one or all view-history entries: how many were removed.
 */
@Serializable
data class ViewHistoryDeleteDto(
    val status: String? = null,
    val deleted: Int = 0,
)
