/*
 * Turns a key function taking an index and a review into one taking only an index, by looking the
 * review up in items.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.TmdbReview

// Key lookup for itemsIndexed
internal class ReviewsKeyLookup(
    private val key: (Int, TmdbReview) -> Any,
    private val items: List<TmdbReview>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
