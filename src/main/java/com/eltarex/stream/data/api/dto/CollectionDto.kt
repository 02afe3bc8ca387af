/*
 * Carries a JSON-decoded collection and its item list.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing description, generated_at or items keys decode as null or an empty list.
 */
@Serializable
data class CollectionDto(
    val slug: String,
    val name: String,
    val description: String? = null,
    @SerialName("generated_at") val generatedAt: String? = null,
    val items: List<CollectionItemDto> = emptyList(),
)
