package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester

import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieDetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Lazy-list item content for the hero block; it ignores both invoke arguments and only forwards
 * state and callbacks into NetflixHero.
 */
private class NetflixHeroItem(
    private val movieDetails: MovieDetails,
    private val allSeasons: List<SeriesSeasonDto>,
    private val currentEpisodes: List<EpisodeStream>,
    private val isFavourite: Boolean,
    private val playFR: FocusRequester,
    private val backFR: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val focusManager: FocusManager,
    private val onEpisodeSelected: (Int) -> Unit,
    private val onToggleFavourite: () -> Unit,
    private val watchProgressPercent: Int?,
    private val isMarkedWatched: Boolean,
    private val onToggleMarkWatched: () -> Unit,
    private val reactions: ReactionsState,
    private val onToggleReaction: (String) -> Unit,
    private val showTrailerState: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Season metadata wins when present: two seasons of 10 and 8 give 18 even if only the 10
        // current episodes are loaded.
        val totalEpisodes = if (allSeasons.isNotEmpty()) {
            allSeasons.sumOf { it.episodesCount }
        } else {
            currentEpisodes.size
        }
        // Reports at least one season so the hero never shows zero when allSeasons is empty.
        val totalSeasons = allSeasons.size.coerceAtLeast(1)
        NetflixHero(
            details = movieDetails,
            totalEpisodes = totalEpisodes,
            totalSeasons = totalSeasons,
            isFavourite = isFavourite,
            showWatchButton = true,
            playFR = playFR,
            backFR = backFR,
            onSeasonsTabClick = remember(scope, lazyState) {
                {
                    // Scrolls to the hero item itself; focus is requested afterwards, once the
                    // animation has finished.
                    scope.launch {
                        lazyState.animateScrollToItem(0)
                        // Laisse le layout se stabiliser avant de donner le focus
                        delay(280)
                        // requestFocus throws if backFR is not attached to a node, so failure is
                        // swallowed rather than crashing the coroutine.
                        runCatching { backFR.requestFocus() }
                    }
                    // The lambda must return Unit, not the Job returned by launch.
                    Unit
                }
            },
            onEpisodesTabClick = remember(scope, lazyState, focusManager) {
                {
                    scope.launch {
                        lazyState.animateScrollToItem(1)
                        // Shorter wait than the seasons tab; then moves focus down into the
                        // episodes item at index 1.
                        delay(220)
                        runCatching { focusManager.moveFocus(FocusDirection.Down) }
                    }
                    Unit
                }
            },
            onWatchClick = remember(currentEpisodes, onEpisodeSelected) {
                {
                    // With no loaded episodes the watch button does nothing.
                    if (currentEpisodes.isNotEmpty()) {
                        onEpisodeSelected(currentEpisodes.first().index)
                    }
                }
            },
            onTrailerClick = remember { { showTrailerState.value = true } },
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactions,
            onToggleReaction = onToggleReaction,
        )
    }
}
