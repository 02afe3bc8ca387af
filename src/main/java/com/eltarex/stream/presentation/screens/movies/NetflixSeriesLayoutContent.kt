/*
 * Builds the scrolling detail page for a series on TV. The page stacks a hero, metadata, then
 * either a season picker or an episodes heading, one row per episode, optional cast, extra videos,
 * reviews and recommendations, a continue-with row, and technical info. The class receives every
 * value, callback, focus requester and mutable state up front. Calling it during composition emits
 * the list, and each section is an item object that is itself invoked with the item scope (episode
 * rows also get their index). The shared MutableStates are only passed through to the sections
 * that use them, so the caller keeps ownership of that state.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.ContinueWithSection
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.CoroutineScope

/**
 * Keeps no state of its own, only constructor values. The list therefore shows exactly the data
 * this instance was built with. Changes reach the screen through the passed MutableStates, or
 * through a new instance with new values.
 */
internal class NetflixSeriesLayoutContent(
    private val lazyState: LazyListState,
    private val movieDetails: MovieDetails,
    private val allSeasons: List<SeriesSeasonDto>,
    private val currentEpisodes: List<EpisodeStream>,
    private val isFavourite: Boolean,
    private val scope: CoroutineScope,
    private val focusManager: FocusManager,
    private val onEpisodeSelected: (Int) -> Unit,
    private val onToggleFavourite: () -> Unit,
    private val watchProgressPercent: Int?,
    private val isMarkedWatched: Boolean,
    private val onToggleMarkWatched: () -> Unit,
    private val reactions: ReactionsState,
    private val onToggleReaction: (String) -> Unit,
    private val currentVodId: Long,
    private val onSeasonSelected: (Long) -> Unit,
    private val episodeProgresses: Map<Int, Float>,
    private val onActorClick: (String) -> Unit,
    private val onRelatedMovieClick: (Movie) -> Unit,
    private val playFR: FocusRequester,
    private val backFR: FocusRequester,
    private val showTrailerState: MutableState<Boolean>,
    private val suppressAutoScrollOnSeasonChangeState: MutableState<Boolean>,
    private val episodeMenuIdxState: MutableState<Int?>,
    private val extraTrailerUrlState: MutableState<String?>,
) {

    /**
     * Must be called from composition. As an operator, callers can invoke an instance like a
     * function, the same way the section objects are invoked below.
     */
    @Composable
    operator fun invoke() {
        val baseModifier = Modifier.fillMaxSize()
        // Checked lazily by the guard: the list counts as "at top" when the first item is barely scrolled.
        val isAtTop: () -> Boolean = remember(this.lazyState) {
                { this.lazyState.firstVisibleItemIndex == 0 && this.lazyState.firstVisibleItemScrollOffset < 80 }
            }
        // The guard gets the remembered check, which is rebuilt only when a different
        // LazyListState is passed. For example, index 0 with offset 40 counts as the top, while
        // offset 80 or index 1 does not.
        val modifier = baseModifier.tvLazyColumnUpGuard(isAtTop)
        val state = this.lazyState
        // Leaves 120dp of empty space after the final item. With zero spacing between items, any
        // gaps come from the sections themselves.
        val contentPadding = PaddingValues(bottom = 120.dp)
        val verticalArrangement = Arrangement.spacedBy(0.dp)
        
        LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, verticalArrangement = verticalArrangement) {
                val movieDetails = this@NetflixSeriesLayoutContent.movieDetails
                // The key includes the movie id, so opening another series creates a fresh hero
                // item instead of reusing the state kept under the previous key.
                item(key = "hero_" + movieDetails.id) {
                        NetflixSeriesHeroItem(
                            movieDetails = movieDetails,
                            allSeasons = allSeasons,
                            currentEpisodes = currentEpisodes,
                            isFavourite = isFavourite,
                            playFR = playFR,
                            backFR = backFR,
                            scope = scope,
                            lazyState = lazyState,
                            focusManager = focusManager,
                            onEpisodeSelected = onEpisodeSelected,
                            onToggleFavourite = onToggleFavourite,
                            watchProgressPercent = watchProgressPercent,
                            isMarkedWatched = isMarkedWatched,
                            onToggleMarkWatched = onToggleMarkWatched,
                            reactions = reactions,
                            onToggleReaction = onToggleReaction,
                            showTrailerState = showTrailerState,
                        )(this)
                    }
                item(key = "meta") {
                        NetflixMetaItem(movieDetails)(this)
                    }
                // The picker appears only with two or more seasons. Three seasons give the picker.
                // One season with ten episodes gives the plain "episodes_title" heading instead.
                // No seasons and no episodes give neither.
                if (this@NetflixSeriesLayoutContent.allSeasons.size > 1) {
                    item(key = "seasons") {
                        NetflixSeasonSelectorItem(
                            allSeasons = allSeasons,
                            currentVodId = currentVodId,
                            onSeasonSelected = onSeasonSelected,
                            suppressAutoScrollOnSeasonChangeState = suppressAutoScrollOnSeasonChangeState,
                        )(this)
                    }
                } else {
                    if (!this@NetflixSeriesLayoutContent.currentEpisodes.isEmpty()) {
                        item(key = "episodes_title") {
                            NetflixSeriesLayoutEpisodesTitle()
                        }
                    }
                }
                // Keys depend only on position ("ep_0", "ep_1", …). After a season switch, row 0
                // of the new season reuses whatever item state was kept for row 0 of the old one.
                // Every row shares the same null content type.
                items(count = this@NetflixSeriesLayoutContent.currentEpisodes.size, key = { index -> "ep_$index" }, contentType = { _ -> null }) { index ->
                        NetflixSeriesEpisodeItem(
                            items = currentEpisodes,
                            episodeProgresses = episodeProgresses,
                            onEpisodeSelected = onEpisodeSelected,
                            episodeMenuIdx = episodeMenuIdxState,
                        )(this, index)
                    }
                // Cast, extra videos, reviews and related titles are each added only when their
                // list in movieDetails is non-empty, so an empty list leaves no gap or key behind.
                if (!this@NetflixSeriesLayoutContent.movieDetails.castAndCrew.isEmpty()) {
                    item(key = "cast_section") {
                        NetflixCastItem(
                            movieDetails = movieDetails,
                            onActorClick = onActorClick,
                        )(this)
                    }
                }
                if (!this@NetflixSeriesLayoutContent.movieDetails.tmdbVideos.isEmpty()) {
                    item(key = "extra_videos") {
                        NetflixExtrasItem(
                            movieDetails = movieDetails,
                            extraTrailerUrlState = extraTrailerUrlState,
                        )(this)
                    }
                }
                if (!this@NetflixSeriesLayoutContent.movieDetails.tmdbReviews.isEmpty()) {
                    item(key = "reviews") {
                        NetflixReviewsItem(movieDetails = movieDetails)(this)
                    }
                }
                if (!this@NetflixSeriesLayoutContent.movieDetails.tmdbRecommendations.isEmpty()) {
                    item(key = "related") {
                        NetflixRecommendationsItem(
                            movieDetails = movieDetails,
                            refreshScreenWithNewMovie = onRelatedMovieClick,
                        )(this)
                    }
                }
                // Hides itself until the AI paths load, or when all three are empty.
                this@NetflixSeriesLayoutContent.movieDetails.id.toLongOrNull()?.let { vodId ->
                    item(key = "continue_with") {
                        // Present only when the id parses as a Long. An id of "123" passes 123L,
                        // while a non-numeric id drops the whole item.
                        ContinueWithSection(vodId = vodId, onMovieClick = onRelatedMovieClick)
                    }
                }
                // Added unconditionally and last, so technical info is always the final row, above
                // the bottom padding.
                item(key = "tech_info") {
                        NetflixInfoItem(movieDetails)(this)
                    }
            }
    }
}

/**
 * "Episodi" heading for a series without a season picker; same look and insets as the title of
 * [NetflixSeasonSelector].
 */
@Composable
private fun NetflixSeriesLayoutEpisodesTitle() {
    // Compact detail layouts use a 16dp start inset, and all others use 56dp. Top and bottom
    // padding stay fixed at 24dp and 12dp.
    val hPad = if (LocalDetailCompact.current) 16.dp else 56.dp
    Text(
        text = stringResource(R.string.movie_section_episodes),
        style = MaterialTheme.typography.titleLarge.copy(
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
        ),
        modifier = Modifier.padding(start = hPad, top = 24.dp, bottom = 12.dp),
    )
}
