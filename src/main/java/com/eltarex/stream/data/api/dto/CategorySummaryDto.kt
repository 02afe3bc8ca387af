/*
 * Serializable category identity with id and name; slug is optional, null when absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class CategorySummaryDto(
    val id: Long,
    val name: String,
    val slug: String? = null,
)
