package com.eltarex.stream.presentation.screens.collection

import com.eltarex.stream.data.api.dto.CollectionDto

/**
 * UI state of one AI collection; collection stays null until found, error is null unless the last
 * fetch failed.
 */
data class CollectionDetailState(
    val loading: Boolean = false,
    val collection: CollectionDto? = null,
    val error: String? = null,
)
