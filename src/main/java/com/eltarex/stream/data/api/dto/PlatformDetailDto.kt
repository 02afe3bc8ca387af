/*
 * Decoded platform detail: slug, name, colour and logo fields, plus a page of VodCardDto items
 * with total and page counters.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be missing from JSON; "logo_svg" maps to logoSvg.
 */
@Serializable
data class PlatformDetailDto(
    val slug: String,
    val name: String,
    val color: String,
    val logo: String? = null,

    @SerialName("logo_svg")
    val logoSvg: String? = null,

    val domain: String? = null,
    val total: Int = 0,
    val page: Int = 1,
    val items: List<VodCardDto> = emptyList(),
)
