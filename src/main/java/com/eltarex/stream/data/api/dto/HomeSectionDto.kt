/*
 * Serializable home section holding optional card items and an optional banner.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults make every key optional when decoding; the JSON key source_kind fills sourceKind.
 */
@Serializable
data class HomeSectionDto(
    val id: String = "",
    val type: String = "row",
    val variant: String? = null,
    val title: String? = null,
    val layout: String? = "poster",
    @SerialName("source_kind") val sourceKind: String? = null,
    val items: List<VodCardDto>? = null,
    val banner: HomeBannerDto? = null
)
