/*
 * Serializable request body pairing a movie id with a language; both fields lack defaults, so both
 * are required.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AutoSyncRequestDto(
    val movieId: Long,
    val lang:    String
)
