/*
 * Holds a category with optional slug, counts and sample images, plus a mapper from the response
 * item.
 */
package com.eltarex.stream.data.entities

import com.eltarex.stream.data.models.MovieCategoriesResponseItem

data class MovieCategory(
    val id: String,
    val name: String,
    val slug: String? = null,
    val itemsCount: Int = 0,
    val moviesCount: Int = 0,
    val seriesCount: Int = 0,
    val sampleBackdropUrl: String? = null,
    val samplePosterUrl: String? = null,
)


/**
 * Copies only id and name, so counts stay zero and slug and image URLs stay null.
 */
fun MovieCategoriesResponseItem.toMovieCategory() = MovieCategory(
    id = id,
    name = name
)
