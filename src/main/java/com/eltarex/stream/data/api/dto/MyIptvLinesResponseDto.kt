/*
 * Holds a decoded response listing IPTV lines, with the snake_case JSON keys mapped to properties
 * through SerialName.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON key that is absent decodes to false, 0, an empty list or
 * null.
 */
@Serializable
data class MyIptvLinesResponseDto(
    @SerialName("has_iptv")           val hasIptv: Boolean = false,
    val count: Int = 0,
    val lines: List<MyIptvLineDto> = emptyList(),
    @SerialName("preferred_line_id")  val preferredLineId: Int? = null,
    val error: String? = null,
    val message: String? = null,
)
