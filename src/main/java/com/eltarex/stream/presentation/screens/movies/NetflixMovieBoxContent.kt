/*
 * Builds the detail screen for one movie as a vertical, scrollable list of sections inside a
 * constraint-aware box, with a back button laid over its top-left corner. Sections run in order:
 * hero, meta, cast, extras, reviews, related, continue-with, technical info and similar. Five of
 * them appear only when their source data is present. Every section reads the same MovieDetails,
 * and the hero and back button share the focus requesters and scroll state passed in by the
 * caller.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp

import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.ContinueWithSection
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard

import kotlinx.coroutines.CoroutineScope

/**
 * Extension on BoxWithConstraintsScope so that maxWidth and align are available. Focus, scroll and
 * trailer state come from the caller, so the screen's host keeps them across recompositions.
 */
@Composable
internal fun BoxWithConstraintsScope.NetflixMovieBoxContent(
    onBackPressed: () -> Unit,
    backFR: FocusRequester,
    playFR: FocusRequester,
    lazyState: LazyListState,
    movieDetails: MovieDetails,
    isFavourite: Boolean,
    scope: CoroutineScope,
    focusManager: FocusManager,
    goToMoviePlayer: (String) -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int?,
    isMarkedWatched: Boolean,
    onToggleMarkWatched: () -> Unit,
    reactions: ReactionsState,
    onToggleReaction: (String) -> Unit,
    onActorClick: (String) -> Unit,
    refreshScreenWithNewMovie: (Movie) -> Unit,
    showTrailerState: MutableState<Boolean>,
    extraTrailerUrlState: MutableState<String?>
) {
    // Tell the sections whether the available width is narrow
    CompositionLocalProvider(LocalDetailCompact provides (maxWidth < 620.dp)) {
        // The guard lambda is true only near the very top: index 0 with offset 50 px qualifies,
        // but index 0 with offset 120 px or index 1 does not. The 120 dp bottom padding lets the
        // last section scroll clear of the screen edge.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                // Guard DPAD UP while the list is scrolled to the top
                .tvLazyColumnUpGuard({ lazyState.firstVisibleItemIndex == 0 && lazyState.firstVisibleItemScrollOffset < 80 }),
            state = lazyState,
            contentPadding = PaddingValues(bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {

            // ── SECTION 1: HERO ──────────────────────────────────────
            item(key = "hero_${movieDetails.id}") {
                // The hero key carries the movie id, so showing a different movie creates a new
                // hero item instead of reusing the old one. Each Netflix item builder returns a
                // function that is then applied to the item scope through (this).
                NetflixHeroItem(
                    movieDetails = movieDetails,
                    isFavourite = isFavourite,
                    playFR = playFR,
                    backFR = backFR,
                    scope = scope,
                    lazyState = lazyState,
                    focusManager = focusManager,
                    goToMoviePlayer = goToMoviePlayer,
                    onToggleFavourite = onToggleFavourite,
                    watchProgressPercent = watchProgressPercent,
                    isMarkedWatched = isMarkedWatched,
                    onToggleMarkWatched = onToggleMarkWatched,
                    reactions = reactions,
                    onToggleReaction = onToggleReaction,
                    showTrailerState = showTrailerState
                )(this)
            }

            // ── SECTION 1.5: META INFO ───────────────────────────────
            item(key = "meta") {
                // Meta info is added for every movie, with no emptiness check.
                NetflixMetaItem(movieDetails)(this)
            }

            // ── SECTION 2: CAST & CREW ───────────────────────────────
            if (movieDetails.castAndCrew.isNotEmpty()) {
                // Cast and the sections below use fixed keys, and each is emitted only when its
                // list is non-empty, so an empty list leaves no placeholder or gap.
                item(key = "cast_section") {
                    NetflixCastItem(
                        movieDetails = movieDetails,
                        onActorClick = onActorClick
                    )(this)
                }
            }

            // ── SECTION 2.5: EXTRA VIDEOS ─────────────────────────────
            if (movieDetails.tmdbVideos.isNotEmpty()) {
                // The extras section receives the caller's extraTrailerUrlState, so a selection
                // made here is visible wherever that state is read.
                item(key = "extra_videos") {
                    NetflixExtrasItem(
                        movieDetails = movieDetails,
                        extraTrailerUrlState = extraTrailerUrlState
                    )(this)
                }
            }

            // ── SECTION 2.8: REVIEWS ─────────────────────────────────
            if (movieDetails.tmdbReviews.isNotEmpty()) {
                item(key = "reviews") {
                    NetflixReviewsItem(movieDetails = movieDetails)(this)
                }
            }

            // ── SECTION 3: RELATED (TMDB) ────────────────────────────
            if (movieDetails.tmdbRecommendations.isNotEmpty()) {
                // Choosing a recommendation hands the Movie back through refreshScreenWithNewMovie
                // rather than navigating from here.
                item(key = "related") {
                    NetflixRecommendationsItem(
                        movieDetails = movieDetails,
                        refreshScreenWithNewMovie = { movie -> refreshScreenWithNewMovie(movie) }
                    )(this)
                }
            }

            // ── SECTION 3.5: CONTINUE WITH (AI paths) ───────────────
            // Hides itself until the paths load, or when all three are empty.
            movieDetails.id.toLongOrNull()?.let { vodId ->
                item(key = "continue_with") {
                    // This item exists only when the id parses as a Long: "123" becomes vodId 123,
                    // while a non-numeric id such as "abc" leaves the section out.
                    ContinueWithSection(vodId = vodId, onMovieClick = refreshScreenWithNewMovie)
                }
            }

            // ── SECTION 4: TECHNICAL INFO ───────────────────────────
            item(key = "tech_info") {
                // Technical info is always emitted, whatever lists are empty.
                NetflixInfoItem(movieDetails)(this)
            }

            // ── SECTION 5: SIMILAR ───────────────────────────────────
            if (movieDetails.similarMovies.isNotEmpty()) {
                // Similar movies use the same refresh callback as the related and continue-with
                // sections.
                item(key = "similar") {
                    NetflixSimilarItem(
                        movieDetails = movieDetails,
                        refreshScreenWithNewMovie = { movie -> refreshScreenWithNewMovie(movie) }
                    )(this)
                }
            }
        }
    }
    // Declared after the LazyColumn, so the back button draws above the list and stays fixed at
    // the top-left while the content scrolls.
    val modifier = Modifier.align(Alignment.TopStart)
    // backFR is attached here and is also handed to the hero item, so both share one requester;
    // playFR is passed to the button as well.
    NetflixBackButton(onBackPressed, modifier.padding(start = 24.dp, top = 24.dp).focusRequester(backFR), playFR)
}
