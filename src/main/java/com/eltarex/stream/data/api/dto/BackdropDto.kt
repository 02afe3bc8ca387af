package com.eltarex.stream.data.api.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entrada con backdrop horizontal, lista para un carrusel.
 */
@Serializable
data class BackdropDto(
    val id: String,
    val title: String,
    @SerialName("backdrop_url") val backdropUrl: String,
)
