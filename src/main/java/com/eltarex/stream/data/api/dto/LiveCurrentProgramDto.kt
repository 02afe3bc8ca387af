/*
 * Deserializes one live program entry; missing keys default to blank text, zero start and end, and
 * not upcoming.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveCurrentProgramDto(
    val title: String = "",
    val description: String = "",
    val start: Long = 0,
    val end: Long = 0,
    @SerialName("is_upcoming") val isUpcoming: Boolean = false,
)
