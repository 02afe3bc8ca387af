/*
 * Decodes system avatars as a string-to-string map, empty when the avatars key is absent.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class SystemAvatarsResponse(
    val avatars: Map<String, String> = emptyMap(),
)
