/*
 * Holds browse layout settings decoded from JSON; any absent field takes its default, such as five
 * columns and a null preset.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrowseLayoutDto(
    val columns: Int = 5,
    @SerialName("backdrop_weight")
    val backdropWeight: Float = 0.34f,
    val preset: String? = null,
)
