/*
 * Wraps a list of watch-progress items; a missing data field decodes as an empty list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class WatchProgressListDto(
    val data: List<WatchProgressItemDto> = emptyList()
)
