/*
 * Returns null as the content type for every index, though reading items[index] still throws for
 * an out-of-range index.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.TmdbReview

internal class ReviewsContentType(private val items: List<TmdbReview>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
