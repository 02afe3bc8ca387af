package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie

/** One page of a category's titles with the pagination the backend reported. */
data class CategoryPage(
    val movies: List<Movie>,
    val currentPage: Int,
    val lastPage: Int,
    val total: Int,
)
