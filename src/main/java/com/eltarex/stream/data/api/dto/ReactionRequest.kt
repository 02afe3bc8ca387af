/*
 * Serializable request body whose only field holds the reaction type as a string.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionRequest(
    val type: String
)
