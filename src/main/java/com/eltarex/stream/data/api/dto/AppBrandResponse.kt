/*
 * Holds optional splash and logo strings, each null when the response omits it.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppBrandResponse(
    val splash: String? = null,
    val logo: String? = null,
)
