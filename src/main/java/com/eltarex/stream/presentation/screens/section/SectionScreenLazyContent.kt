/*
 * Packages the arguments of sectionLazyContent as a function of LazyListScope. Since that type
 * equals LazyListScope.() -> Unit, an instance can be passed wherever a lazy-list content block is
 * expected.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import com.eltarex.stream.data.entities.Movie
import kotlinx.coroutines.CoroutineScope

class SectionScreenLazyContent(
    private val recentRow: List<Movie>,
    private val mood: SectionMood,
    private val continueWatching: List<Movie>,
    private val items: List<Movie>,
    private val movies: List<Movie>,
    private val showAudioBadge: Boolean,
    private val onMovieClick: (Movie) -> Unit,
    private val heroMovie: Movie?,
    private val itemsTotal: Int,
    private val title: String,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
) : Function1<LazyListScope, Unit> {
    /**
     * The receiving scope goes last, after the thirteen stored fields in declaration order.
     * Because several fields share the List<Movie> type, this order must match
     * sectionLazyContent's parameters exactly.
     */
    override fun invoke(item: LazyListScope) = sectionLazyContent(recentRow, mood, continueWatching, items, movies, showAudioBadge, onMovieClick, heroMovie, itemsTotal, title, coroutineScope, listState, onScroll, item)
}
