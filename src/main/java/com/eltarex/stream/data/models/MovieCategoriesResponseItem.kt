/*
 * Carries a category's id and name; input lacking either key fails decoding.
 */
package com.eltarex.stream.data.models

import kotlinx.serialization.Serializable

@Serializable
data class MovieCategoriesResponseItem(
    val id: String,
    val name: String
)
