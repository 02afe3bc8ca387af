package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.entities.Movie

/** One non-empty category row of a section page. */
data class SectionCategoryRow(
    val name: String,
    val slug: String?,
    val movies: List<Movie>,
)
