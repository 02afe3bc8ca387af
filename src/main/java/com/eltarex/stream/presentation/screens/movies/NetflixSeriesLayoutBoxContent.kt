/*
 * Places the series details content and a floating back button inside a constrained box, switching
 * to a compact mode when the available width is under 620 dp. The mode is provided through
 * LocalDetailCompact to the content only. That content is obtained from NetflixSeriesLayoutContent
 * and then invoked. The back button is composed afterwards outside the provider and draws above
 * the content at the top-left corner.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.padding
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
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.CoroutineScope

/**
 * Must run inside a BoxWithConstraints, since it reads maxWidth and uses align from that scope;
 * the MutableState arguments are forwarded under names ending in State.
 */
@Composable
internal fun BoxWithConstraintsScope.NetflixSeriesLayoutBoxContent(
    movieDetails: MovieDetails,
    onBackPressed: () -> Unit,
    backFR: FocusRequester,
    playFR: FocusRequester,
    lazyState: LazyListState,
    allSeasons: List<SeriesSeasonDto>,
    currentEpisodes: List<EpisodeStream>,
    isFavourite: Boolean,
    scope: CoroutineScope,
    focusManager: FocusManager,
    onEpisodeSelected: (Int) -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int?,
    isMarkedWatched: Boolean,
    onToggleMarkWatched: () -> Unit,
    reactions: ReactionsState,
    onToggleReaction: (String) -> Unit,
    currentVodId: Long,
    onSeasonSelected: (Long) -> Unit,
    episodeProgresses: Map<Int, Float>,
    onActorClick: (String) -> Unit,
    onRelatedMovieClick: (Movie) -> Unit,
    showTrailer: MutableState<Boolean>,
    suppressAutoScrollOnSeasonChange: MutableState<Boolean>,
    episodeMenuIdx: MutableState<Int?>,
    extraTrailerUrl: MutableState<String?>,
) {
    // The test is strict: 600 dp gives true, exactly 620 dp gives false; it is read again whenever
    // the box's constraints change.
    val isCompact = maxWidth < 620.dp
    // Only code composed inside this block sees the value; the back button below is outside it and
    // does not.
    CompositionLocalProvider(LocalDetailCompact provides isCompact) {
        // playFR is handed on as the details' play button, so the button that pressing down from
        // the back button moves to is the first call-to-action in the details.
        NetflixSeriesLayoutContent(
            lazyState = lazyState,
            movieDetails = movieDetails,
            allSeasons = allSeasons,
            currentEpisodes = currentEpisodes,
            isFavourite = isFavourite,
            scope = scope,
            focusManager = focusManager,
            onEpisodeSelected = onEpisodeSelected,
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactions,
            onToggleReaction = onToggleReaction,
            currentVodId = currentVodId,
            onSeasonSelected = onSeasonSelected,
            episodeProgresses = episodeProgresses,
            onActorClick = onActorClick,
            onRelatedMovieClick = onRelatedMovieClick,
            playFR = playFR,
            backFR = backFR,
            showTrailerState = showTrailer,
            suppressAutoScrollOnSeasonChangeState = suppressAutoScrollOnSeasonChange,
            episodeMenuIdxState = episodeMenuIdx,
            extraTrailerUrlState = extraTrailerUrl,
        )()
    }
    // backFR is attached to this button and also handed to the content above, so both hold the
    // requester that targets it; the 24 dp padding offsets it from the top-left corner.
    NetflixBackButton(
        onClick = onBackPressed,
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(start = 24.dp, top = 24.dp)
            .focusRequester(backFR),
        requester = playFR
    )
}
