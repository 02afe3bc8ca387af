/*
 * Describes one platform as decoded from JSON by kotlinx.serialization.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without slug, name, color or count; the other keys default to null or zero.
 */
@Serializable
data class PlatformDto(
    val slug: String,
    val name: String,
    val color: String,
    val logo: String? = null,
    @SerialName("logo_svg") val logoSvg: String? = null,
    val domain: String? = null,
    val count: Int,
    @SerialName("count_movie") val countMovie: Int = 0,
    @SerialName("count_tv") val countTv: Int = 0
)
