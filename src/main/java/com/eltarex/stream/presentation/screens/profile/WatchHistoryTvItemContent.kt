/*
 * Draws one TV list row by casting the item at the index to Movie and handing it to
 * WatchHistoryListItem.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.Movie

/** TV list row showing a watched movie. */
class WatchHistoryTvItemContent(
    private val items: List<Any?>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Throws if that item is not a Movie.
        val movie = items[index] as Movie
        WatchHistoryListItem(movie = movie)
    }
}
