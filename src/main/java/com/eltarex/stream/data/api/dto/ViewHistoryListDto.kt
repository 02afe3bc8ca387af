/*
 * Serializable wrapper for view history items; a missing data field decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ViewHistoryListDto(
    val data: List<ViewHistoryItemDto> = emptyList(),
)
