/*
 * Renders the recently watched row of a section screen. It keeps the mood, movies, label and badge
 * flag, plus the scope and list state it needs to react to navigation. When focus moves up out of
 * a card, it launches a coroutine on that scope that calls scrollSectionToStart on the list state,
 * passing onScroll along.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SectionRecentRowItem(
    private val mood: SectionMood,
    private val recentRow: List<Movie>,
    private val recentLabel: String,
    private val showAudioBadge: Boolean,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
    private val onMovieClick: (Movie) -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope
    ) {

        // Recently watched row; its scroll position is remembered
        // under a per-mood key.
        val recentRowJumpKey = "section_${mood.display}_recent"
        // Unlike category rows, the badge flag is passed through unchanged, with no audio override
        // check.
        MoviesRow(
            movies = recentRow,
            title = recentLabel,
            onMovieClick = onMovieClick,
            onUpFromCard = {
                scope.launch { lazyListState.scrollSectionToStart(onScroll) }
            },
            sectionKey = recentRowJumpKey,
            showAudioBadge = showAudioBadge,
        )
    }
}
