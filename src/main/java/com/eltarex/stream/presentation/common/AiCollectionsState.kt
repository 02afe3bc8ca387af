/*
 * Immutable UI snapshot holding a loading flag, the fetched collections and an optional error
 * message.
 */
package com.eltarex.stream.presentation.common

import com.eltarex.stream.data.api.dto.CollectionDto

data class AiCollectionsState(
    val loading: Boolean = false,
    val collections: List<CollectionDto> = emptyList(),
    val error: String? = null,
)
