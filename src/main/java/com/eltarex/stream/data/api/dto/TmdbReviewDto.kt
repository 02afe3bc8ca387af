/*
 * Holds one review decoded by kotlinx.serialization; every field has a default, so absent keys
 * decode without failing.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class TmdbReviewDto(
    val author: String = "",
    val avatar: String? = null,
    val rating: Double? = null,
    val content: String = "",
    val created: String? = null,
    val url: String? = null
)
