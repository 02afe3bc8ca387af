/*
 * Decodes an API error body; each field may be absent and defaults to null.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDto(
    val message: String? = null,
    val error: String? = null,
    val status: String? = null
)
