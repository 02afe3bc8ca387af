/*
 * Paints a series details screen as three stacked layers inside a full-size box: a blurred
 * backdrop image, a more heavily blurred poster image over it, and the interactive content on top.
 * Each image layer is composed only when its URI is non-blank, and each is dimmed by gradient
 * rects drawn after the image. Every parameter except the modifier goes unchanged to
 * NetflixSeriesLayoutBoxContent, which reads the box's constraints.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import kotlinx.coroutines.CoroutineScope

/**
 * The MutableState parameters are the caller's own objects passed by reference, so writes made
 * deeper in the content reach the caller directly.
 */
@Composable
internal fun NetflixSeriesLayoutBackground(
    modifier: Modifier,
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
    // BoxWithConstraints is needed because NetflixSeriesLayoutBoxContent extends its scope to read
    // maxWidth; children draw in order, so each later child covers the earlier ones.
    BoxWithConstraints(
        modifier = modifier
            .background(NetflixBg)
    ) {
        // Blurred, darkened backdrop (falls back to the poster when no backdrop is set)
        val bgImage = movieDetails.backdropUri.takeIf { it.isNotBlank() } ?: movieDetails.posterUri
        // When both URIs are blank, neither image layer is composed and only the NetflixBg
        // background shows behind the content.
        if (bgImage.isNotBlank()) {
            AsyncImage(
                model = bgImage,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(50.dp)
                    .alpha(0.35f)
                    .drawWithContent {
                        // The image is drawn first and the rect second so the gradient darkens it;
                        // since blur and alpha come earlier in the chain, the gradient is blurred
                        // and faded to 35% along with the image.
                        drawContent()
                        // With no size argument the rect fills the whole draw area; stops at 0.70
                        // and 1 share one color, so the bottom 30% of the height is a flat tint.
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.55f),
                                    0.35f to Color.Black.copy(alpha = 0.60f),
                                    0.55f to Color.Black.copy(alpha = 0.85f),
                                    0.70f to Color(0xFF050505),
                                    1f to Color(0xFF050505),
                                )
                            )
                        )
                    }
            )
        }
        // Composed after the backdrop, so it draws over it; when backdropUri is blank the poster
        // appears in both layers, once at 50 dp blur and once at 80 dp.
        if (movieDetails.posterUri.isNotBlank()) {
            AsyncImage(
                model = movieDetails.posterUri,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(80.dp)
                    .alpha(0.45f)
                    .drawWithContent {
                        // Image, then vertical rect, then horizontal rect, all inside the 45%
                        // alpha layer.
                        drawContent()
                        // The top 45% of the height is one fixed color, and the later stops carry
                        // partial alpha, so the lower part lets more of the poster through.
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color(0xFF050505),
                                    0.45f to Color(0xFF050505),
                                    0.55f to Color(0xCC0A0505),
                                    0.70f to Color(0x880F0505),
                                    1f to Color(0xCC1A0505),
                                )
                            )
                        )
                        // Drawn over the vertical rect: a tint at each side edge fading to
                        // transparent at the middle, with alpha byte 0x33 on the left above 0x22
                        // on the right.
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0f to Color(0x33E50914),
                                    0.5f to Color.Transparent,
                                    1f to Color(0x22E50914),
                                )
                            )
                        )
                    }
            )
        }
        // Composed last, so the content and its back button draw above both image layers.
        NetflixSeriesLayoutBoxContent(
            movieDetails = movieDetails,
            onBackPressed = onBackPressed,
            backFR = backFR,
            playFR = playFR,
            lazyState = lazyState,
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
            showTrailer = showTrailer,
            suppressAutoScrollOnSeasonChange = suppressAutoScrollOnSeasonChange,
            episodeMenuIdx = episodeMenuIdx,
            extraTrailerUrl = extraTrailerUrl,
        )
    }
}
