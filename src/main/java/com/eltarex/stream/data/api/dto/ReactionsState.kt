/*
 * Serializable like, dislike and hot flags; any field absent from input decodes as false.
 */
package com.eltarex.stream.data.api.dto

import kotlinx.serialization.Serializable

@Serializable
data class ReactionsState(
    val like: Boolean = false,
    val dislike: Boolean = false,
    val hot: Boolean = false,
)
