/*
 * Pairs a category's id and name with its movies.
 */
package com.eltarex.stream.data.entities

data class MovieCategoryDetails(
    val id: String,
    val name: String,
    val movies: List<Movie>
)
