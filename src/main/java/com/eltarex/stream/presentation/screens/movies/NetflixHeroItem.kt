/*
 * Supplies the hero block at the top of the detail list, in two variants: NetflixHeroItem for
 * movies and NetflixSeriesHeroItem for series. Both feed NetflixHero with focus requesters,
 * favourite, watched and reaction state, and callbacks. Both write true into the shared
 * showTrailerState when the trailer is requested. Their up and down handlers launch coroutines on
 * the given CoroutineScope. Each handler first animates the LazyListState, to item 0 or item 1,
 * and only then moves focus, so focus lands on content that is already on screen. The series
 * variant also works out the episode and season totals and waits a short delay before moving
 * focus.
 */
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
import com.eltarex.stream.data.entities.MovieDetails

import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Hero card with the main movie actions. */
internal class NetflixHeroItem(
    private val movieDetails: MovieDetails,
    private val isFavourite: Boolean,
    private val playFR: FocusRequester,
    private val backFR: FocusRequester,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val focusManager: FocusManager,
    private val goToMoviePlayer: (movieId: String) -> Unit,
    private val onToggleFavourite: () -> Unit,
    private val watchProgressPercent: Int?,
    private val isMarkedWatched: Boolean,
    private val onToggleMarkWatched: () -> Unit,
    private val reactions: ReactionsState,
    private val onToggleReaction: (String) -> Unit,
    private val showTrailerState: MutableState<Boolean>,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The invoke parameter named scope is the LazyItemScope and shadows the property, so
        // this.scope is needed to reach the CoroutineScope.
        val toTopAction = remember(this.scope, lazyState) {
            { scrollToTopAndFocusBack(this.scope, lazyState, backFR) }
        }
        val focusAction = remember(this.scope, lazyState, focusManager) {
            { focusManagerFocus(this.scope, lazyState, focusManager) }
        }
        // The key includes movieDetails, so the play action always opens the current movie's id
        // after the screen switches movies.
        val playAction = remember(movieDetails, goToMoviePlayer) {
            { goToMoviePlayer(movieDetails.id) }
        }
        // Remembered without keys: it only flips the shared trailer flag, and that state object is
        // fixed for this item.
        val trailerAction = remember {
            { showTrailerState.value = true }
        }

        // A movie passes isSeries false with fixed totals of 0 episodes and 1 season.
        NetflixHero(
            movieDetails = movieDetails,
            totalEpisodes = 0,
            totalSeasons = 1,
            isFavourite = isFavourite,
            isSeries = false,
            playFocusRequester = playFR,
            backFocusRequester = backFR,
            onUpFromHero = toTopAction,
            onDownFromHero = focusAction,
            onPlayClick = playAction,
            onTrailerClick = trailerAction,
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactions,
            onToggleReaction = onToggleReaction
        )
    }

    // Scrolls the list back to the top and focuses the back button.
    private fun scrollToTopAndFocusBack(scope: CoroutineScope, lazyState: LazyListState, backFR: FocusRequester) {
        // animateScrollToItem suspends until the scroll animation ends, so requestFocus on the
        // back button runs only once the top is visible.
        scope.launch {
            lazyState.animateScrollToItem(0)
            backFR.requestFocus()
        }
    }

    // Scrolls past the hero and moves focus on to the next section.
    private fun focusManagerFocus(scope: CoroutineScope, lazyState: LazyListState, focusManager: FocusManager) {
        scope.launch {
            // Item 1 is the list entry right after the hero. Scrolling to it first means the
            // downward focus move finds the next section already laid out.
            lazyState.animateScrollToItem(1)
            focusManager.moveFocus(FocusDirection.Down)
        }
    }
}

/**
 * Lazy-list item content for the series hero block; it ignores its invoke argument and only forwards
 * state and callbacks into NetflixHero.
 */
internal class NetflixSeriesHeroItem(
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
) : LazyMovieScreenItem {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // When seasons are known, seasons with 8 and 10 episodes give 18. Otherwise the count
        // falls back to the episodes loaded so far.
        val totalEpisodes = if (allSeasons.isNotEmpty()) {
            allSeasons.sumOf { it.episodesCount }
        } else {
            currentEpisodes.size
        }
        // An empty season list still reports 1 season.
        val totalSeasons = allSeasons.size.coerceAtLeast(1)
        NetflixHero(
            movieDetails = movieDetails,
            totalEpisodes = totalEpisodes,
            totalSeasons = totalSeasons,
            isFavourite = isFavourite,
            isSeries = true,
            playFocusRequester = playFR,
            backFocusRequester = backFR,
            onUpFromHero = remember(scope, lazyState) {
                {
                    // The lambda launches and then returns Unit explicitly, so the callback's type
                    // is () -> Unit rather than returning the Job.
                    scope.launch {
                        lazyState.animateScrollToItem(0)
                        // Laisse le layout se stabiliser avant de donner le focus
                        delay(280)
                        // runCatching drops any exception from requestFocus, such as when the back
                        // requester is not attached to a node after the scroll.
                        runCatching { backFR.requestFocus() }
                    }
                    Unit
                }
            },
            onDownFromHero = remember(scope, lazyState, focusManager) {
                {
                    scope.launch {
                        lazyState.animateScrollToItem(1)
                        // This wait is shorter than the 280ms used when going up; after it, the
                        // downward focus move is tried.
                        delay(220)
                        // A failed focus move is ignored, so the coroutine ends quietly instead of
                        // crashing.
                        runCatching { focusManager.moveFocus(FocusDirection.Down) }
                    }
                    Unit
                }
            },
            onPlayClick = remember(currentEpisodes, onEpisodeSelected) {
                {
                    // With no loaded episodes the watch button does nothing. It picks no episode (-1),
                    // so the player goes on with the saved one.
                    if (currentEpisodes.isNotEmpty()) {
                        onEpisodeSelected(-1)
                    }
                }
            },
            onTrailerClick = remember { { showTrailerState.value = true } },
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactions,
            onToggleReaction = onToggleReaction,
        )
    }
}
