/*
 * Decodes one banner from JSON; any missing key leaves its field null, and the key image_url fills
 * imageUrl.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeBannerDto(
    @SerialName("image_url") val imageUrl: String? = null,
    val link: String? = null,
    val cta: String? = null,
)
