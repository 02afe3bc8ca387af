package com.eltarex.stream.data.models

import kotlinx.serialization.Serializable

/**
 * A movie of the bundled sample catalogue. image_2_3 is the poster artwork, image_16_9 the wide
 * artwork; the JSON keys are the property names.
 */
@Serializable
data class MoviesResponseItem(
    val id: String,
    val videoUri: String,
    val subtitleUri: String? = null,
    val image_2_3: String,
    val image_16_9: String,
    val title: String,
    val fullTitle: String,
)
