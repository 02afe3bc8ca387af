package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

/**
 * Body of POST api/ai/search-natural: a free-text query.
 */
@Serializable
data class NaturalSearchRequest(
    val query: String,
)
