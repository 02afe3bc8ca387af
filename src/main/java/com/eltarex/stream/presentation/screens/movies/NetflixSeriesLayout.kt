/*
 * Builds the detail screen for a series. NetflixSeriesLayout owns the screen-level state: the open
 * episode dialog, two trailer overlays, a one-shot flag that skips the auto-scroll, focus
 * requesters and the list scroll state. It passes the MutableState holders themselves to
 * NetflixSeriesLayoutBackground, so every reader and writer shares one value. The hero uses the
 * wide layout or NetflixHeroCompact depending on the space available, and both route clicks to the
 * same callbacks. Season chips, episode rows, metadata and info sections read LocalDetailCompact
 * to shrink their padding. Focus is steered by FocusRequesters and a custom BringIntoViewSpec that
 * scrolls only when the focused item leaves the visible area.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.api.dto.SeriesSeasonDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.LocalMarkEpisodeWatched
import com.eltarex.stream.presentation.common.TrailerOverlay
import kotlinx.coroutines.launch
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.filled.Whatshot
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.BrandKindBadge
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.sanitizeContentTitle
import com.eltarex.stream.presentation.common.tvTouchClick
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Movie
import com.eltarex.stream.presentation.theme.BebasNeue
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import com.eltarex.stream.data.entities.EpisodeStream
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay

/**
 * NetflixRed fills both PLAY buttons, the wide hero's progress fill, the selected season chip and
 * the focused back button. At 0.92 alpha it also fills the active favourite circle.
 */
private val NetflixRed = Color(0xFFE50914)
internal val NetflixBg = Color(0xFF0A0A0A)
/**
 * CardBg is the background of each episode thumbnail frame and of its loading and error
 * placeholders in NetflixEpisodeRow. With no thumbnailUrl it shows behind the dim play icon.
 */
internal val CardBg = Color(0xFF181818)
/**
 * HotOrange and HotRed form the linear gradient of the active HOT circle in both hero layouts.
 * HotOrange is also the glow colour in the wide hero and the icon tint in the compact one.
 */
private val HotOrange = Color(0xFFFF7A00)
private val HotRed = Color(0xFFF11712)

/**
 * NetflixMetaSection, NetflixSeasonSelector, NetflixEpisodeRow and NetflixInfoSection read this to
 * switch to narrower padding and smaller type. With no provider above them, the default false
 * keeps the wide spacing.
 */
val LocalDetailCompact: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/**
 * Composes the series detail screen from its own remembered state plus the caller's data and
 * callbacks. Dialog and trailer overlays are composed ahead of the layout, each gated by its own
 * state. The back press and the series-change effect both work on the same LazyListState and PLAY
 * requester. A BringIntoViewSpec is provided around the whole layout so focus-driven scrolling
 * inside it uses the spec defined here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NetflixSeriesLayout(
    movieDetails: MovieDetails,
    allSeasons: List<SeriesSeasonDto>,
    isFavourite: Boolean,
    onToggleFavourite: () -> Unit,
    onEpisodeSelected: (Int) -> Unit,
    onSeasonSelected: (Long) -> Unit,
    onBackPressed: () -> Unit,
    onMovieSelected: (Movie) -> Unit = {},
    onSourceSelected: (String) -> Unit = {},
    selectedSeason: Int? = null,
    hasReacted: Boolean = false,
    onReact: () -> Unit = {},
    reactionsState: ReactionsState = ReactionsState(),
    onReactionSelected: (String) -> Unit = {},
    watchProgress: Map<Int, Float> = emptyMap(),
    modifier: Modifier = Modifier,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean = false,
    onToggleMarkWatched: () -> Unit = {},
    onActorClick: (String) -> Unit = {},
) {

    // Dialog indices below are positions in this list, not the episodes' own index values.
    val episodes = movieDetails.episodes
    // A non-numeric id becomes 0L, e.g. "abc" → 0. The result is passed on as currentVodId.
    val movieId: Long = movieDetails.id.toLongOrNull() ?: 0L

    // Holds the position in episodes of the episode whose options dialog is open, or null when it
    // is closed. The holder itself goes down as episodeMenuIdx, and the delegate below reads and
    // writes that same value.
    val episodeMenuIdx = remember { mutableStateOf<Int?>(null) }
    var selectedEpisodeIdx by episodeMenuIdx

    // This may be null. Then the dialog's mark action only closes the dialog and sends nothing.
    val markEpisodeWatched = LocalMarkEpisodeWatched.current

    // showTrailer drives the overlay for the series' own trailerUrl. episodeTrailerUrl drives a
    // second overlay for any other URL. Both holders are passed down, as showTrailer and
    // extraTrailerUrl, and each overlay closes by resetting its own state.
    val showTrailerState = remember { mutableStateOf(false) }
    var showTrailer by showTrailerState
    val episodeTrailerUrlState = remember { mutableStateOf<String?>(null) }
    var episodeTrailerUrl by episodeTrailerUrlState
    // With a blank trailerUrl, no overlay is composed even while the flag is true.
    if (showTrailer && movieDetails.trailerUrl.isNotBlank()) {
        TrailerOverlay(
            movieDetails.trailerUrl,
            movieDetails.name,
            { showTrailer = false }
        )
    }
    // Any non-null URL opens this overlay, and dismissing it writes null, which removes it on the
    // next recomposition. Both overlays can be composed at once when both states are set.
    episodeTrailerUrl?.let { url ->
        TrailerOverlay(
            url,
            movieDetails.name,
            { episodeTrailerUrl = null }
        )
    }

    // getOrNull returns null for an index past the end of episodes, e.g. index 7 after the list
    // shrinks to 5 items. In that case no dialog is composed and the index stays set.
    selectedEpisodeIdx?.let { i ->
        val ep = episodes.getOrNull(i)
        if (ep != null) {
            // Progress is looked up by the episode's own index field, which is the same key passed
            // to onEpisodeSelected. The label fallback below uses the list position instead.
            val progress = watchProgress[ep.index]
            // This uses the same 0.95 threshold that NetflixEpisodeRow uses for its green bar. A
            // progress of 0.96 counts as watched; 0.9, or a missing entry read as 0, does not.
            val isWatched = (progress ?: 0f) >= 0.95f
            // The fallback is 1-based: an unlabelled episode at position 0 becomes "Episodio 1".
            val label = ep.label.ifBlank { "Episodio ${i + 1}" }
            // remember las lambdas → EpisodeOptionsDialog recibe referencias estables.
            val onPlay = remember(onEpisodeSelected, ep) { { onEpisodeSelected(ep.index); selectedEpisodeIdx = null } }
            // Sends the opposite of the current watched state, so one action both marks and
            // unmarks. isWatched is a key, so once progress crosses 0.95 a new lambda with the
            // flipped value replaces the old one.
            val onMark = remember(markEpisodeWatched, movieDetails, ep, isWatched) {
                {
                    // The id is passed as the raw string from movieDetails, not as the parsed
                    // movieId.
                    markEpisodeWatched?.invoke(movieDetails.id, ep.index, !isWatched)
                    selectedEpisodeIdx = null
                }
            }
            // No keys are needed: the lambda only writes the remembered holder, which keeps its
            // identity while this composable stays composed.
            val onDismiss = remember { { selectedEpisodeIdx = null } }
            EpisodeOptionsDialog(
                label,
                isWatched,
                onPlay,
                onMark,
                onDismiss
            )
        }
    }

    // requester targets the hero's PLAY button and is passed down as playFR. seasonFocusRequester
    // is passed down as backFR. Only requester is used directly here, by the back handler and the
    // load effect.
    val requester = remember { FocusRequester() }
    val seasonFocusRequester = remember { FocusRequester() }
    // This scroll state is shared: the back handler checks firstVisibleItemIndex, and both scroll
    // calls below move it.
    val lazyListState = androidx.compose.foundation.lazy.rememberLazyListState()
    val scope = androidx.compose.runtime.rememberCoroutineScope()
    val focusManager = androidx.compose.ui.platform.LocalFocusManager.current
    // One-shot flag. When it is true at the next id change, the load effect skips its scroll and
    // focus and resets it. The holder is passed down as suppressAutoScrollOnSeasonChange.
    val suppressAutoScrollState = remember { mutableStateOf(false) }
    var suppressAutoScrollOnSeasonChange by suppressAutoScrollState

    // ── BACK HANDLER ──────────────────────────────────────
    // Lambda recordada según sus dependencias para que `BackHandler` reciba una referencia estable.
    val onBack: () -> Unit = remember(lazyListState, scope, onBackPressed) {
        {
            // Back works in two steps. When the list is scrolled past the first item, one press
            // animates to the top and refocuses PLAY. Only a press at index 0 leaves through
            // onBackPressed, e.g. firstVisibleItemIndex 4 → scroll to 0, next press →
            // onBackPressed.
            if (lazyListState.firstVisibleItemIndex > 0) {
                scope.launch { lazyListState.animateScrollToItem(0) }
                // The focus request is made right away, while the scroll animation is still
                // running in the launched coroutine. requestFocus throws if the requester is not
                // attached to a focusable node, and runCatching drops that, leaving focus where it
                // was.
                runCatching { requester.requestFocus() }
            } else {
                onBackPressed()
            }
        }
    }
    // While this composable is in composition, the system back press goes to onBack instead of the
    // default handling.
    BackHandler(onBack = onBack)
    // ── END BACK HANDLER ──────────────────────────────────

    // ── FOCUS ON SERIES LOAD ──────────────────────────────
    // Al cambiar de serie vuelve arriba y, tras un breve retardo, enfoca el primer botón,
    // salvo que se haya pedido suprimir el auto-scroll una vez.
    LaunchedEffect(movieDetails.id) {
        // Runs on first composition and again on each movieDetails.id change. A set flag is
        // consumed here: it is reset to false and the effect returns, so for that one change the
        // list keeps its position and focus stays put.
        if (suppressAutoScrollOnSeasonChange) {
            suppressAutoScrollOnSeasonChange = false
            return@LaunchedEffect
        }
        // Jumps without animation to item 0 at offset 0, then waits 300 ms before asking PLAY for
        // focus. If the button still isn't attached by then, runCatching drops the failure.
        lazyListState.scrollToItem(0, 0)
        kotlinx.coroutines.delay(300L)
        runCatching { requester.requestFocus() }
    }
    // ── END FOCUS ON SERIES LOAD ──────────────────────────

    // Scroll reactivo: solo mueve el LazyColumn cuando el elemento enfocado sale de la región
    // visible. Para foco dentro de la región visible devuelve 0 → el LazyColumn no se mueve.
    val smartBringIntoViewSpec = remember {
        // offset is the child's start relative to the container and size is its length along the
        // scroll axis. The returned value is how far to scroll, and a negative value scrolls back.
        object : androidx.compose.foundation.gestures.BringIntoViewSpec {
            override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
                val childStart = offset
                val childEnd = offset + size
                // A child cut off at the end falls to else: offset 900, size 200, container 1000 →
                // end 1100 → scroll 100, so the child's end meets the container's end.
                return when {
                    // A fully visible child causes no scroll, e.g. container 1000 with a child at
                    // offset 200, size 300 → 0.
                    childStart >= 0f && childEnd <= containerSize -> 0f
                    // A child cut off at the start scrolls back by its overhang: offset -80 → -80,
                    // aligning its start with the container's start. A child longer than the
                    // container that starts above it also lands here, so its start is shown.
                    childStart < 0f -> childStart
                    else -> childEnd - containerSize
                }
            }
        }
    }

    // Scroll containers composed in this subtree read LocalBringIntoViewSpec. Focus-driven
    // scrolling inside them therefore uses smartBringIntoViewSpec instead of the default spec.
    CompositionLocalProvider(
        androidx.compose.foundation.gestures.LocalBringIntoViewSpec provides smartBringIntoViewSpec
    ) {
        // The seasons and episodes chain: backdrop, compact provider and back button, lazy list.
        NetflixSeriesLayoutBackground(
            modifier = modifier,
            movieDetails = movieDetails,
            onBackPressed = onBackPressed,
            backFR = seasonFocusRequester,
            playFR = requester,
            lazyState = lazyListState,
            allSeasons = allSeasons,
            currentEpisodes = episodes,
            isFavourite = isFavourite,
            scope = scope,
            focusManager = focusManager,
            onEpisodeSelected = onEpisodeSelected,
            onToggleFavourite = onToggleFavourite,
            watchProgressPercent = watchProgressPercent,
            isMarkedWatched = isMarkedWatched,
            onToggleMarkWatched = onToggleMarkWatched,
            reactions = reactionsState,
            onToggleReaction = onReactionSelected,
            currentVodId = movieId,
            onSeasonSelected = onSeasonSelected,
            episodeProgresses = watchProgress,
            onActorClick = onActorClick,
            onRelatedMovieClick = onMovieSelected,
            showTrailer = showTrailerState,
            suppressAutoScrollOnSeasonChange = suppressAutoScrollState,
            episodeMenuIdx = episodeMenuIdx,
            extraTrailerUrl = episodeTrailerUrlState,
        )
    }
}

/**
 * Hero block for a series or a film. It uses NetflixHeroCompact when the width is under 620 dp or
 * on a short mobile screen. Otherwise it builds the wide layout: backdrop, a right-hand poster,
 * and a left column with title, metadata, rating, description and actions. The favourite, reaction
 * and watched circles also show a toast chosen from the state at click time. onUpFromHero and
 * onDownFromHero are only notifications, because the key handlers return false and normal focus
 * movement still runs.
 */
@Composable
fun NetflixHero(
    movieDetails: MovieDetails,
    totalEpisodes: Int,
    totalSeasons: Int,
    isFavourite: Boolean,
    isSeries: Boolean,
    playFocusRequester: FocusRequester,
    backFocusRequester: FocusRequester,
    onUpFromHero: () -> Unit = {},
    onDownFromHero: () -> Unit = {},
    onPlayClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onToggleFavourite: () -> Unit,
    watchProgressPercent: Int? = null,
    isMarkedWatched: Boolean = false,
    onToggleMarkWatched: () -> Unit = {},
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {}
) {
    // All strings are resolved here because stringResource is composable and the click lambdas
    // below are not. The lambdas only choose between these prepared texts.
    val ctx = LocalContext.current
    // isMobile only switches off the wide PLAY button's focus and press scaling.
    val isMobile = isMobileDevice()
    val msgFavAdded = stringResource(R.string.movie_favourite_added)
    val msgFavRemoved = stringResource(R.string.movie_favourite_removed)
    val msgLikeAdded = stringResource(R.string.movie_like_added)
    val msgLikeRemoved = stringResource(R.string.movie_like_removed)
    val msgDislikeAdded = stringResource(R.string.movie_dislike_added)
    val msgDislikeRemoved = stringResource(R.string.movie_dislike_removed)
    val msgWatchedMarked = stringResource(R.string.movie_watched_marked)
    val msgWatchedUnmarked = stringResource(R.string.movie_watched_unmarked)
    val msgHotAdded = stringResource(R.string.movie_hot_added)
    val msgHotRemoved = stringResource(R.string.movie_hot_removed)
    val hotCd = stringResource(R.string.movie_hot_cd)
    val likeCd = stringResource(R.string.movie_like_cd)
    val dislikeCd = stringResource(R.string.movie_dislike_cd)

    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Only screenHeightDp is read from this Configuration.
        val windowInsets = LocalConfiguration.current
        // Mobile con schermo basso (es. landscape) → layout compatto anche se la larghezza è >= 620dp
        val isShortMobile = isMobileDevice() && windowInsets.screenHeightDp < 480
        // Width comes from BoxWithConstraints and height from the configuration. For example, 600
        // dp wide → compact; 960 dp wide on a 400 dp tall mobile screen → compact; 960×540 on a
        // non-mobile device → wide.
        val useCompact = maxWidth < 620.dp || isShortMobile
        if (useCompact) {
            // The compact hero receives totalEpisodes and totalSeasons in its currentEpisode and
            // currentSeason parameters. It gets neither backFocusRequester nor the up and down
            // callbacks.
            NetflixHeroCompact(
                movieDetails,
                totalEpisodes,
                totalSeasons,
                isSeries,
                isFavourite,
                playFocusRequester,
                onPlayClick,
                onTrailerClick,
                onToggleFavourite,
                onToggleMarkWatched,
                watchProgressPercent,
                isMarkedWatched,
                reactions,
                onToggleReaction
            )
            // Returns from the BoxWithConstraints lambda so the wide layout is not composed as
            // well.
            return@BoxWithConstraints
        }
        // heightIn gives the wide hero at least 480 dp for the backdrop, the centred poster and
        // the centred left column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 480.dp)
        ) {
            // 1) Backdrop — preferisci backdropUri se disponibile, fallback al poster
            val heroImage = movieDetails.backdropUri.takeIf { it.isNotBlank() } ?: movieDetails.posterUri
            // The backdrop is composed first, so the poster and left column that follow in the
            // same Box draw on top of it. A blank backdropUri falls back to posterUri.
            SubcomposeAsyncImage(
                model = heroImage,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .drawWithContent {
                        // The image is drawn first, then three gradient rectangles over it in
                        // order. The last one darkens the left side, where the text column sits.
                        drawContent()
                        // top fade scuro
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.75f),
                                    0.10f to Color.Black.copy(alpha = 0.45f),
                                    0.20f to Color.Transparent
                                )
                            )
                        )
                        // bottom fade verso lo sfondo scuro
                        drawRect(
                            brush = Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.0f to Color.Transparent,
                                    0.40f to Color.Black.copy(alpha = 0.5f),
                                    0.80f to Color(0xFF0A0A0A).copy(alpha = 0.92f),
                                    1.0f to Color(0xFF0A0A0A)
                                )
                            )
                        )
                        // left side dark fade
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colorStops = arrayOf(
                                    0f to Color.Black.copy(alpha = 0.85f),
                                    0.45f to Color.Black.copy(alpha = 0.4f),
                                    0.75f to Color.Transparent
                                )
                            )
                        )
                    },
                loading = {
                    Box(Modifier.fillMaxSize().background(Color(0xFF0A0A0A)))
                },
                success = {
                    SubcomposeAsyncImageContent()
                },
                error = {
                    Box(Modifier.fillMaxSize().background(Color(0xFF0A0A0A)))
                },
                contentScale = ContentScale.Crop
            )

            // 2) Poster sovrapposto a destra (in stile card Netflix con shadow)
            if (movieDetails.posterUri.isNotBlank()) {
                // The poster is shown only for a non-blank posterUri, so when the backdrop already
                // fell back to the poster the same image appears twice. shadow comes before clip,
                // which keeps the shadow outside the rounded clip.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 80.dp)
                        .width(200.dp)
                        .height(300.dp)
                        .shadow(elevation = 24.dp, shape = RoundedCornerShape(10.dp))
                        .clip(RoundedCornerShape(10.dp))
                ) {
                    AsyncImage(
                        model = movieDetails.posterUri,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // 3) Contenuto sinistro
            Column(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(0.46f)
                    .padding(start = 56.dp, top = 56.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The sanitized title is used both as the logo's content description and as the
                // fallback text title.
                val cleanedName = sanitizeContentTitle(movieDetails.name, isSeries)
                BrandKindBadge(isSeries, Modifier, 28.dp, 13.sp)

                // With a logo URL, the image replaces the text title, and its height is held
                // between 60 and 130 dp.
                if (movieDetails.tmdbLogoUrl.isNotBlank()) {
                    AsyncImage(
                        model = movieDetails.tmdbLogoUrl,
                        contentDescription = cleanedName,
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .heightIn(min = 60.dp, max = 130.dp),
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.CenterStart
                    )
                } else {
                    Text(
                        text = cleanedName,
                        style = MaterialTheme.typography.displayMedium.copy(
                            color = Color.White,
                            fontWeight = FontWeight.Black,
                            fontSize = 44.sp,
                            lineHeight = 48.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.85f),
                                offset = Offset(0f, 2f),
                                blurRadius = 12f
                            )
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // Riga metadata (anno + meta info)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each item is followed by a dot. A series reads e.g. "2021 · 3 stagioni · 20
                    // episodi · HD", a single season drops the middle part, and a film with a date
                    // reads "2021 · HD".
                    if (movieDetails.releaseDate.isNotBlank()) {
                        Text(
                            text = movieDetails.releaseDate,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 14.sp
                            )
                        )
                        DotSep()
                    }
                    if (isSeries) {
                        // The season count appears only above one season. These two texts are
                        // literal strings, not resources.
                        if (totalSeasons > 1) {
                            Text(
                                text = "${totalSeasons} stagioni",
                                style = MaterialTheme.typography.bodyMedium.copy(
                                    color = Color.White.copy(alpha = 0.85f),
                                    fontSize = 14.sp
                                )
                            )
                            DotSep()
                        }
                        Text(
                            text = "${totalEpisodes} episodi",
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = Color.White.copy(alpha = 0.85f),
                                fontSize = 14.sp
                            )
                        )
                        DotSep()
                    }
                    // HD badge stilizzato
                    Box(
                        modifier = Modifier
                            .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.movie_badge_hd),
                            style = MaterialTheme.typography.labelSmall.copy(
                                color = Color.White.copy(alpha = 0.85f),
                                fontWeight = FontWeight.Bold,
                                fontSize = 10.sp
                            )
                        )
                    }
                }

                // Rating + match
                if (movieDetails.tmdbRating.isNotBlank()) {
                    // A comma decimal is accepted: "7,8" → 7.8. Text that doesn't parse gives
                    // null, which hides the match badge while the raw rating text still shows.
                    val rating = movieDetails.tmdbRating.replace(',', '.').toFloatOrNull()
                    // The match is the rating times ten, truncated and clamped: 7.86 → 78, 12 →
                    // 100, -1 → 0.
                    val match = rating?.let { (it * 10f).toInt().coerceIn(0, 100) }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier
                                .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(8.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            Text("★", style = MaterialTheme.typography.headlineSmall.copy(color = Color(0xFFFFC107), fontSize = 26.sp))
                            Text(
                                text = movieDetails.tmdbRating,
                                style = MaterialTheme.typography.headlineSmall.copy(
                                    color = Color.White,
                                    fontWeight = FontWeight.Black,
                                    fontSize = 26.sp
                                )
                            )
                            Text(
                                text = "/10",
                                style = MaterialTheme.typography.bodyLarge.copy(color = Color.White.copy(alpha = 0.6f), fontSize = 16.sp)
                            )
                        }
                        // Only a match of 50 or more gets the badge: "4.9" → 49 is hidden, "5.0" →
                        // 50 is shown.
                        if (match != null && match >= 50) {
                            val matchColor = Color(0xFF46D369)
                            Box(
                                modifier = Modifier
                                    .background(matchColor.copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                                    .border(1.5.dp, matchColor, RoundedCornerShape(8.dp))
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                            ) {
                                Text(
                                    text = "$match% MATCH",
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        color = matchColor,
                                        fontWeight = FontWeight.Black,
                                        fontSize = 16.sp,
                                        letterSpacing = 1.sp
                                    )
                                )
                            }
                        }
                    }
                }

                // Descrizione
                if (movieDetails.description.isNotBlank() && movieDetails.description != movieDetails.name) {
                    // Cut to three lines with an ellipsis. A description identical to the name is
                    // skipped by the check above.
                    Text(
                        text = movieDetails.description,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.90f),
                            fontSize = 15.sp,
                            lineHeight = 22.sp,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.7f),
                                offset = Offset(0f, 1f),
                                blurRadius = 6f
                            )
                        ),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // This adds 8 dp on top of the column's 10 dp spacing before the actions.
                Spacer(Modifier.height(8.dp))

                // ── Azioni: PLAY + progress bar + TRAILER, poi FAVOURITE | LIKE | DISLIKE | HOT | WATCHED ──
                Column(
                    modifier = Modifier.focusGroup(),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // PLAY (con progress bar sotto) + TRAILER
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // PLAY
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // PLAY carries playFocusRequester so the screen can focus it, and
                            // pressing up from it goes to backFocusRequester.
                            Button(
                                onClick = onPlayClick,
                                modifier = Modifier
                                    .width(220.dp)
                                    .height(54.dp)
                                    .focusRequester(playFocusRequester)
                                    .focusProperties { up = backFocusRequester }
                                    // notifica il parent quando si esce dall'hero in alto/basso
                                    .onPreviewKeyEvent { event ->
                                        if (event.type == KeyEventType.KeyDown) {
                                            // Fires on every Up or Down key-down on PLAY, before
                                            // focus moves, whether or not focus actually leaves
                                            // the hero. Returning false lets the normal focus
                                            // search continue.
                                            when (event.key) {
                                                Key.DirectionUp -> onUpFromHero()
                                                Key.DirectionDown -> onDownFromHero()
                                            }
                                        }
                                        false
                                    }
                                    .tvTouchClick(onPlayClick),
                                scale = if (isMobile) {
                                    // On mobile, all three scales are 1, so the button neither
                                    // grows on focus nor shrinks on press.
                                    ButtonDefaults.scale(scale = 1.0f, focusedScale = 1.0f, pressedScale = 1.0f)
                                } else {
                                    ButtonDefaults.scale()
                                },
                                shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                                colors = ButtonDefaults.colors(
                                    containerColor = NetflixRed,
                                    contentColor = Color.White,
                                    focusedContainerColor = Color(0xFFFF1A26),
                                    focusedContentColor = Color.White
                                ),
                                contentPadding = PaddingValues(0.dp)
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                    Icon(Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(28.dp))
                                    Text(stringResource(R.string.movie_play), style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Black))
                                }
                            }
                            // Progress bar appena sotto PLAY (larghezza uguale al button)
                            if (watchProgressPercent != null) {
                                Spacer(Modifier.height(6.dp))
                                // For example, 42 → 0.42 of the 220 dp width. Values over 100
                                // clamp to full and values below 0 to empty.
                                val pct = (watchProgressPercent / 100f).coerceIn(0f, 1f)
                                Box(
                                    modifier = Modifier
                                        .width(220.dp)
                                        .height(3.dp)
                                        .clip(RoundedCornerShape(2.dp))
                                        .background(Color.White.copy(alpha = 0.2f))
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxHeight()
                                            .fillMaxWidth(fraction = pct)
                                            .background(NetflixRed)
                                    )
                                }
                            }
                        }
                        // TRAILER: trailerUrl oppure primo video TMDB di tipo "Trailer"
                        val trailerUrl = movieDetails.trailerUrl.takeIf { it.isNotBlank() }
                            ?: movieDetails.tmdbVideos.firstOrNull { it.type.contains("Trailer", ignoreCase = true) }
                                ?.let { "https://www.youtube.com/watch?v=${it.youtubeId}" }
                        // The resolved URL only decides whether the button is active, since
                        // onTrailerClick takes no argument. A video of any type containing
                        // "Trailer", in any case, counts, the same rule the compact hero uses.
                        val hasTrailer = trailerUrl != null
                        // Without a trailer, the button stays focusable but dims to 0.4 alpha and
                        // its click does nothing.
                        val onTrailer: () -> Unit = if (hasTrailer) onTrailerClick else { {} }
                        Button(
                            onClick = onTrailer,
                            modifier = Modifier
                                .width(140.dp)
                                .height(46.dp)
                                .alpha(if (hasTrailer) 1.0f else 0.4f)
                                .focusProperties { up = backFocusRequester }
                                .onPreviewKeyEvent { event ->
                                    if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) {
                                        // Only Up is reported from the trailer button. Down moves
                                        // focus without calling onDownFromHero.
                                        onUpFromHero()
                                    }
                                    false
                                }
                                .tvTouchClick(onTrailer),
                            shape = ButtonDefaults.shape(shape = RoundedCornerShape(4.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = Color(0x996D6D6E),
                                contentColor = Color.White,
                                focusedContainerColor = Color(0xCC8A8A8A),
                                focusedContentColor = Color.White
                            ),
                            contentPadding = PaddingValues(0.dp)
                        ) {
                            // A literal label here, whereas the compact hero uses the
                            // movie_trailer resource.
                            Text(
                                text = "Trailer",
                                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold)
                            )
                        }
                    }
                    // The circles are favourite, like, dislike, hot and watched, in that order.
                    // They share the same focusGroup as PLAY and Trailer.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // ⭐ FAVOURITE
                        HeroActionCircle(
                            isFavourite,
                            Icons.Filled.Favorite,
                            Icons.Filled.FavoriteBorder,
                            null,
                            NetflixRed.copy(alpha = 0.92f),
                            {
                                // The toggle runs first, but isFavourite is the value captured at
                                // this composition, so the toast describes the change: not yet a
                                // favourite → the "added" message.
                                onToggleFavourite()
                                Toast.makeText(ctx, if (!isFavourite) msgFavAdded else msgFavRemoved, Toast.LENGTH_SHORT).show()
                            }
                        )
                        // 👍 LIKE
                        HeroActionCircle(
                            reactions.like,
                            Icons.Filled.ThumbUp,
                            Icons.Filled.ThumbUp,
                            likeCd,
                            Color(0xFF46D369),
                            {
                                // Here the toast comes before the toggle. Either way it is chosen
                                // from reactions as captured, so an active like shows the
                                // "removed" message.
                                Toast.makeText(ctx, if (reactions.like) msgLikeRemoved else msgLikeAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("like")
                            }
                        )
                        // 👎 DISLIKE
                        HeroActionCircle(
                            reactions.dislike,
                            Icons.Filled.ThumbDown,
                            Icons.Filled.ThumbDown,
                            dislikeCd,
                            Color(0xFFFF5A5A),
                            {
                                // Same order and rule as like, with the "dislike" key.
                                Toast.makeText(ctx, if (reactions.dislike) msgDislikeRemoved else msgDislikeAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("dislike")
                            }
                        )
                        // 🔥 HOT
                        HeroActionCircle(
                            reactions.hot,
                            Icons.Filled.Whatshot,
                            Icons.Filled.Whatshot,
                            hotCd,
                            Color.Transparent,
                            {
                                // When HOT is active, the circle paints the orange-to-red gradient
                                // with an orange glow, so its Color.Transparent activeBackground
                                // is not used.
                                Toast.makeText(ctx, if (reactions.hot) msgHotRemoved else msgHotAdded, Toast.LENGTH_SHORT).show()
                                onToggleReaction("hot")
                            },
                            activeGradient = Brush.linearGradient(listOf(HotOrange, HotRed)),
                            glowNeon = HotOrange
                        )
                        // ✔ WATCHED
                        HeroActionCircle(
                            isMarkedWatched,
                            Icons.Filled.CheckCircle,
                            Icons.Filled.Check,
                            if (isMarkedWatched) {
                                // The content description changes with isMarkedWatched, picking
                                // one of the two watched resources.
                                stringResource(R.string.movie_watched_already_cd)
                            } else {
                                stringResource(R.string.movie_watched_mark_cd)
                            },
                            Color(0xFF1F8B4C),
                            {
                                // Same as favourite: the toggle runs first, and the toast uses the
                                // pre-click isMarkedWatched.
                                onToggleMarkWatched()
                                Toast.makeText(ctx, if (!isMarkedWatched) msgWatchedMarked else msgWatchedUnmarked, Toast.LENGTH_SHORT).show()
                            }
                        )
                    }
                }
            }
        }
    }
}

// Hero section of a series or movie page: backdrop, title, metadata,
// rating, action buttons and the expandable description.
@Composable
private fun NetflixHeroCompact(
    details: MovieDetails,
    currentEpisode: Int,
    currentSeason: Int,
    isSeries: Boolean,
    isFavourite: Boolean,
    playRequester: FocusRequester,
    onPlayClick: () -> Unit,
    onTrailerClick: () -> Unit,
    onFavouriteClick: () -> Unit,
    onMarkWatched: () -> Unit,
    watchProgressPercent: Int?,
    isWatched: Boolean,
    reactions: ReactionsState = ReactionsState(),
    onToggleReaction: (String) -> Unit = {},
) {
    // Strings are resolved up front for the same reason as in NetflixHero: the click lambdas
    // cannot call stringResource.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val safeTitle = sanitizeContentTitle(details.name, isSeries)
    // Used only to switch off the PLAY button's scaling on mobile.
    val mobileDevice = isMobileDevice()
    val favouriteAdded = stringResource(R.string.movie_favourite_added)
    val favouriteRemoved = stringResource(R.string.movie_favourite_removed)
    val likeAdded = stringResource(R.string.movie_like_added)
    val likeRemoved = stringResource(R.string.movie_like_removed)
    val dislikeAdded = stringResource(R.string.movie_dislike_added)
    val dislikeRemoved = stringResource(R.string.movie_dislike_removed)
    val watchedMarked = stringResource(R.string.movie_watched_marked)
    val watchedUnmarked = stringResource(R.string.movie_watched_unmarked)
    val hotAdded = stringResource(R.string.movie_hot_added)
    val hotRemoved = stringResource(R.string.movie_hot_removed)
    val likeA11y = stringResource(R.string.movie_like_cd)
    val dislikeA11y = stringResource(R.string.movie_dislike_cd)
    val hotA11y = stringResource(R.string.movie_hot_cd)
    // Chosen at composition from isWatched, so it changes only after the parent passes the new
    // state.
    val watchedA11y = if (isWatched) stringResource(R.string.movie_watched_already_cd) else stringResource(R.string.movie_watched_mark_cd)
    // Holds the description's expand state. It isn't keyed on details, so it keeps its value if
    // details change while this stays composed.
    var descriptionExpanded by remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // ── Backdrop ─────────────────────────────────────────────────────────
        // Landscape: full width with a fixed height, otherwise a 16:9 frame.
        val isWideScreen = configuration.screenWidthDp > configuration.screenHeightDp
        // Landscape (width greater than height) uses a fixed 58% of screen height, e.g. 400 dp
        // tall → 232 dp. Portrait follows the width at 16:9, e.g. 360 dp wide → 202.5 dp.
        val backdropModifier = if (isWideScreen) {
            Modifier
                .fillMaxWidth()
                .height((configuration.screenHeightDp * 0.58f).dp)
        } else {
            Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
        }
        Box(modifier = backdropModifier) {
            // ifBlank falls back to the poster, the same rule as the wide hero's takeIf.
            val imageUrl = details.backdropUri.ifBlank { details.posterUri }
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize().drawWithContent {
                    drawContent()
                    // Darkens the top edge and fades the bottom into the background
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0f to Color.Black.copy(alpha = 0.55f),
                                0.2f to Color.Transparent,
                                0.65f to Color.Transparent,
                                1f to Color(0xFF0A0A0A)
                            )
                        )
                    )
                },
                contentScale = ContentScale.Crop,
                loading = { Box(Modifier.fillMaxSize().background(Color(0xFF161616))) },
                success = { SubcomposeAsyncImageContent() },
                error = { Box(Modifier.fillMaxSize().background(Color(0xFF161616))) }
            )
        }

        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 2.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 1. Title / TMDB logo
            if (details.tmdbLogoUrl.isNotBlank()) {
                // Height is clamped so oversized artwork stays within bounds.
                AsyncImage(
                    model = details.tmdbLogoUrl,
                    contentDescription = safeTitle,
                    modifier = Modifier.fillMaxWidth(0.72f).heightIn(min = 44.dp, max = 96.dp),
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.CenterStart
                )
            } else {
                // The text fallback allows three lines here, against two in the wide hero.
                Text(
                    text = safeTitle,
                    style = MaterialTheme.typography.headlineMedium.copy(
                        color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black, lineHeight = 30.sp
                    ),
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // 2. Metadata Row (kind • year • episodes • HD)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The kind is a text label here instead of the wide hero's BrandKindBadge. A dot
                // precedes each later item rather than following it.
                Text(
                    text = stringResource(if (isSeries) R.string.movie_kind_series else R.string.movie_kind_film),
                    style = MaterialTheme.typography.labelMedium.copy(
                        color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 2.sp
                    )
                )
                if (details.releaseDate.isNotBlank()) {
                    DotSep()
                    Text(
                        text = details.releaseDate,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp, fontWeight = FontWeight.SemiBold
                        )
                    )
                }
                if (isSeries) {
                    DotSep()
                    // For example, currentSeason 3 and currentEpisode 24 → "3 st · 24 ep", while a
                    // single season gives "24 ep". NetflixHero passes its totals into these two
                    // values.
                    Text(
                        text = (if (currentSeason > 1) "$currentSeason st · " else "") + "$currentEpisode ep",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp
                        )
                    )
                }
                DotSep()
                Box(
                    modifier = Modifier
                        .border(1.dp, Color.White.copy(alpha = 0.4f), RoundedCornerShape(2.dp))
                        .padding(horizontal = 4.dp, vertical = 1.dp)
                ) {
                    Text(
                        text = stringResource(R.string.movie_badge_hd),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = Color.White.copy(alpha = 0.85f), fontSize = 10.sp, fontWeight = FontWeight.Bold
                        )
                    )
                }
            }

            // 3. Rating Row (Stars / Match)
            if (details.tmdbRating.isNotBlank()) {
                val ratingVal = details.tmdbRating.replace(',', '.').toFloatOrNull()
                // Same math as the wide hero: "8,3" → 83, and an unparseable rating gives null and
                // no badge.
                val matchPct = ratingVal?.let { (it * 10).toInt().coerceIn(0, 100) }
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Row(
                        modifier = Modifier
                            .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "★", style = MaterialTheme.typography.titleMedium.copy(color = Color(0xFFFFC107), fontSize = 18.sp))
                        Text(
                            text = details.tmdbRating,
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Black
                            )
                        )
                        Text(
                            text = "/10",
                            style = MaterialTheme.typography.bodySmall.copy(color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
                        )
                    }
                    // Same 50 threshold as the wide hero.
                    if (matchPct != null && matchPct >= 50) {
                        Box(
                            modifier = Modifier
                                .background(Color(0xFF46D369).copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                                .border(1.dp, Color(0xFF46D369), RoundedCornerShape(8.dp))
                                .padding(horizontal = 10.dp, vertical = 5.dp)
                        ) {
                            Text(
                                text = "$matchPct% MATCH",
                                style = MaterialTheme.typography.titleSmall.copy(
                                    color = Color(0xFF46D369), fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 0.5.sp
                                )
                            )
                        }
                    }
                }
            }

            // 4. Buttons
            Button(
                onClick = onPlayClick,
                modifier = Modifier.fillMaxWidth().height(50.dp).focusRequester(playRequester).tvTouchClick(onClick = onPlayClick),
                scale = if (mobileDevice) ButtonDefaults.scale(1f, 1f, 1f) else ButtonDefaults.scale(),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = NetflixRed, contentColor = Color.White, focusedContainerColor = Color(0xFFFF1A26), focusedContentColor = Color.White
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The enclosing Button carries only playRequester, with no up target or key
                // callbacks as in the wide hero. This Box centres the icon and label across the
                // full-width button.
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null, modifier = Modifier.size(26.dp))
                        Spacer(Modifier.width(8.dp))
                        // A non-null watchProgressPercent selects the movie_continue label, and
                        // null selects movie_replay. The wide hero's PLAY label doesn't change.
                        Text(
                            text = stringResource(if (watchProgressPercent != null) R.string.movie_continue else R.string.movie_replay),
                            style = MaterialTheme.typography.titleMedium.copy(
                                color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Black, fontFamily = BebasNeue, letterSpacing = 1.5.sp
                            )
                        )
                    }
                }
            }
            // Same clamp as the wide hero, but the bar spans the full column width.
            if (watchProgressPercent != null) {
                Box(modifier = Modifier.fillMaxWidth().height(3.dp).clip(RoundedCornerShape(2.dp)).background(Color.White.copy(alpha = 0.2f))) {
                    Box(Modifier.fillMaxHeight().fillMaxWidth((watchProgressPercent / 100f).coerceIn(0f, 1f)).background(NetflixRed))
                }
            }
            // Unlike the wide hero, the compact trailer button is left out entirely when neither
            // trailerUrl nor a trailer-type video exists.
            if (details.trailerUrl.isNotBlank() || details.tmdbVideos.any { it.type.contains("Trailer", ignoreCase = true) }) {
                Button(
                    onClick = onTrailerClick,
                    modifier = Modifier.fillMaxWidth().height(46.dp).tvTouchClick(onClick = onTrailerClick),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(6.dp)),
                    colors = ButtonDefaults.colors(
                        containerColor = Color(0x33FFFFFF), contentColor = Color.White, focusedContainerColor = Color(0x55FFFFFF), focusedContentColor = Color.White
                    ),
                    contentPadding = PaddingValues(0.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(Icons.Filled.Movie, contentDescription = null, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(stringResource(R.string.movie_trailer), style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold, fontSize = 13.sp))
                    }
                }
            }

            // 5. Actions Row
            Row(modifier = Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 6.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // In this row each action runs before its toast, and each toast uses the captured
                // pre-click state: isFavourite true → the "removed" message.
                HeroActionCircle(isFavourite, Icons.Filled.Favorite, Icons.Filled.FavoriteBorder, null, NetflixRed.copy(alpha = 0.92f), onClick = {
                    onFavouriteClick()
                    Toast.makeText(context, if (isFavourite) favouriteRemoved else favouriteAdded, Toast.LENGTH_SHORT).show()
                })
                // The reaction key strings match the wide hero's: "like", "dislike" and "hot".
                HeroActionCircle(reactions.like, Icons.Filled.ThumbUp, Icons.Filled.ThumbUp, likeA11y, Color(0xFF46D369), onClick = {
                    onToggleReaction("like")
                    Toast.makeText(context, if (reactions.like) likeRemoved else likeAdded, Toast.LENGTH_SHORT).show()
                })
                HeroActionCircle(reactions.dislike, Icons.Filled.ThumbDown, Icons.Filled.ThumbDown, dislikeA11y, Color(0xFFFF5A5A), onClick = {
                    onToggleReaction("dislike")
                    Toast.makeText(context, if (reactions.dislike) dislikeRemoved else dislikeAdded, Toast.LENGTH_SHORT).show()
                })
                // When active, HOT uses the gradient fill with the icon tinted HotOrange, in place
                // of the wide hero's glow.
                HeroActionCircle(
                    reactions.hot, Icons.Filled.Whatshot, Icons.Filled.Whatshot, hotA11y, Color.Transparent,
                    activeGradient = Brush.linearGradient(listOf(HotOrange, HotRed)),
                    activeTint = HotOrange,
                    onClick = {
                        onToggleReaction("hot")
                        Toast.makeText(context, if (reactions.hot) hotRemoved else hotAdded, Toast.LENGTH_SHORT).show()
                    }
                )
                // Same pattern for watched: onMarkWatched runs, then the toast uses the pre-click
                // isWatched.
                HeroActionCircle(isWatched, Icons.Filled.CheckCircle, Icons.Filled.Check, watchedA11y, Color(0xFF1F8B4C), onClick = {
                    onMarkWatched()
                    Toast.makeText(context, if (isWatched) watchedUnmarked else watchedMarked, Toast.LENGTH_SHORT).show()
                })
            }

            // 6. Description
            if (details.description.isNotBlank() && details.description != details.name) {
                // A tap flips descriptionExpanded, and animateContentSize animates the height
                // change between 4 lines and up to 100.
                Column(
                    modifier = Modifier.fillMaxWidth().clickable { descriptionExpanded = !descriptionExpanded }.animateContentSize(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    Text(
                        text = details.description,
                        style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(alpha = 0.82f), fontSize = 14.sp, lineHeight = 20.sp),
                        maxLines = if (descriptionExpanded) 100 else 4,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The arrow points up when expanded and down otherwise, giving a cue for the
                    // next tap.
                    Icon(if (descriptionExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = Color.White.copy(alpha = 0.55f), modifier = Modifier.size(22.dp).align(Alignment.CenterHorizontally))
                }
            }
        }
    }
}

/**
 * readFlag and writeFlag read and set a Boolean state holder directly.
 */
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }

/**
 * Runs action first, then shows the toast picked by enabled. enabled is evaluated as an argument
 * before action runs, so it carries the pre-action value.
 */
private fun runAndToast(context: Context, enabled: Boolean, onEnabled: String, onDisabled: String, action: () -> Unit) { action(); Toast.makeText(context, if (enabled) onEnabled else onDisabled, Toast.LENGTH_SHORT).show() }

// The toast reflects the reaction state before the toggle is sent.
private fun likeToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.like) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("like") }

/**
 * Same toast-then-toggle order as likeToast, with the "dislike" key.
 */
private fun dislikeToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.dislike) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("dislike") }

/**
 * Same toast-then-toggle order as likeToast, with the "hot" key.
 */
private fun hotToast(context: Context, reactions: ReactionsState, onEnabled: String, onDisabled: String, onReaction: (String) -> Unit) { Toast.makeText(context, if (reactions.hot) onDisabled else onEnabled, Toast.LENGTH_SHORT).show(); onReaction("hot") }

/**
 * Same order as runAndToast: action first, then the toast chosen from enabled.
 */
private fun runAndToastSecond(context: Context, enabled: Boolean, onEnabled: String, onDisabled: String, action: () -> Unit) { action(); Toast.makeText(context, if (enabled) onEnabled else onDisabled, Toast.LENGTH_SHORT).show() }

/**
 * Round toggle button for the hero action rows. active selects the icon, tint, border and fill.
 * With activeGradient, the fill is painted by an inner clipped Box over a transparent container,
 * and with glowNeon an active circle gets a coloured shadow. The same onClick goes to both the
 * Surface and tvTouchClick.
 */
@Composable
private fun HeroActionCircle(
    active: Boolean,
    activeIcon: ImageVector,
    inactiveIcon: ImageVector,
    contentDescription: String?,
    activeBackground: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    activeTint: Color = Color.White,
    activeGradient: Brush? = null,
    glowNeon: Color? = null,
    size: Dp = 46.dp
) {
    // - inactif : pastille sombre + border 1px
    // - actif gradient : box transparent (le Box interne paint le gradient)
    // - actif solid : swap container color vers activeBackground
    val containerColor = when {
        active && activeGradient != null -> Color.Transparent
        active -> activeBackground
        else -> Color(0x99242428)
    }
    // The glow shadow is applied only when active and glowNeon is set. The size defaults to 46 dp
    // around a 22 dp icon.
    val baseModifier = modifier
        .size(size)
        .then(
            if (active && glowNeon != null) Modifier.shadow(
                elevation = 14.dp,
                shape = CircleShape,
                ambientColor = glowNeon,
                spotColor = glowNeon
            ) else Modifier
        )
        .tvTouchClick(onClick = onClick)

    // When focused, an active circle keeps its container colour, so focus shows through the 2 dp
    // white focused border. An inactive circle lightens.
    Surface(
        onClick = onClick,
        modifier = baseModifier,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = containerColor,
            contentColor = Color.White,
            focusedContainerColor = if (active) containerColor else Color(0xCC3A3A40),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            // Anneau blanc translucide inactif, anneau blanc plein au focus.
            border = Border(border = BorderStroke(1.dp, if (active) Color.Transparent else Color.White.copy(alpha = 0.4f)), shape = CircleShape),
            focusedBorder = Border(border = BorderStroke(2.dp, Color.White), shape = CircleShape),
        ),
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Composed before the Icon in the same Box, so the gradient sits underneath the icon.
            if (active && activeGradient != null) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape = CircleShape)
                        .background(activeGradient),
                )
            }
            // The active tint defaults to white, and inactive icons are white at 0.92 alpha.
            Icon(
                imageVector = if (active) activeIcon else inactiveIcon,
                contentDescription = contentDescription,
                modifier = Modifier.size(22.dp),
                tint = if (active) activeTint else Color.White.copy(alpha = 0.92f),
            )
        }
    }
}

/** Section de métadonnées (casting, réalisateur, scénario, genres, langue originale). */
@Composable
fun NetflixMetaSection(movieDetails: MovieDetails) {
    // Compact gives 16 dp side padding, otherwise 56 dp. Only non-empty fields get a line, so
    // empty details leave just the padded Column.
    val compact = LocalDetailCompact.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (compact) 16.dp else 56.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        if (movieDetails.castAndCrew.isNotEmpty()) {
            // Takes the first five entries by realName: 8 cast members → names 1 to 5 joined by ",
            // ".
            val names = movieDetails.castAndCrew.take(5).joinToString(", ") { it.realName }
            MetaLine(stringResource(R.string.movie_meta_cast), names)
        }
        if (movieDetails.director.isNotBlank()) {
            MetaLine(stringResource(R.string.movie_meta_director), movieDetails.director)
        }
        // Skipped when equal to the director, so one person isn't listed twice.
        if (movieDetails.screenplay.isNotBlank() && movieDetails.screenplay != movieDetails.director) {
            MetaLine(stringResource(R.string.movie_meta_screenplay), movieDetails.screenplay)
        }
        if (movieDetails.categories.isNotEmpty()) {
            // Genres are joined with " · ", e.g. ["Drama", "Crime"] → "Drama · Crime".
            MetaLine(stringResource(R.string.movie_meta_genres), movieDetails.categories.joinToString(" · "))
        }
        if (movieDetails.originalLanguage.isNotBlank()) {
            // The raw language code goes through translateLang before display.
            MetaLine(stringResource(R.string.movie_meta_lang_original), translateLang(movieDetails.originalLanguage))
        }
    }
}

/**
 * One "label: value" row. The label is dimmer, and the value wraps to two lines, then ellipsizes.
 * Top alignment keeps the label level with the value's first line.
 */
@Composable
fun MetaLine(label: String, value: String) {
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = "$label: ",
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 13.sp
            )
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 13.sp
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

// Season selector: a title row and a horizontally scrolling row of season items.

@Composable
internal fun NetflixSeasonSelector(
    list: List<SeriesSeasonDto>,
    selectedSeasonId: Long,
    onSeasonSelected: (Long) -> Unit,
) {
    val compact = LocalDetailCompact.current
    // Same compact padding rule as the metadata sections, applied to both the title and the row's
    // content padding.
    val hPad = if (compact) 16.dp else 56.dp
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment  = Alignment.Start,
    ) {
        Text(
            text  = stringResource(R.string.movie_section_episodes),
            style = MaterialTheme.typography.titleLarge.copy(
                color      = Color.White,
                fontSize   = 22.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier.padding(start = hPad, bottom = 12.dp)
        )
        // parentModifier goes on the LazyRow and childModifier on the chip at index 0 in
        // netflixSeasonItem. Both come from createInitialFocusRestorerModifiers.
        val modifiers = createInitialFocusRestorerModifiers()
        LazyRow(
            modifier              = Modifier.then(modifiers.parentModifier),
            contentPadding        = PaddingValues(horizontal = hPad),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Items get no keys, so they are identified by position. The lambda ignores the item,
            // and netflixSeasonItem reads it again by index.
            itemsIndexed(list) { index, _ ->
                netflixSeasonItem(list, index, selectedSeasonId, onSeasonSelected, modifiers)
            }
        }
    }
}

/**
 * One season chip of the selector: "Stagione N" with the audio language when known. The chip of
 * the open season is filled red; the first chip carries the row's focus-restorer child modifier.
 */
@Composable
private fun netflixSeasonItem(
    list: List<SeriesSeasonDto>,
    index: Int,
    selectedSeasonId: Long,
    onSeasonSelected: (Long) -> Unit,
    modifiers: FocusRequesterModifiers,
) {
    val season = list[index]
    // Selection compares ids, so a selectedSeasonId matching no season leaves every chip
    // unselected.
    val selected = season.id == selectedSeasonId
    // Keyed on the id and the callback, so each chip keeps the same lambda until either one
    // changes.
    val onClick = remember(season.id, onSeasonSelected) { { onSeasonSelected(season.id) } }
    // The suffix is the audio language uppercased after " · ": audioLang "it" → " · IT". Null or
    // blank adds nothing.
    val label = stringResource(R.string.movie_season_n_label, season.seasonNumber.toString()) +
        (season.audioLang?.takeIf { it.isNotBlank() }?.let { " · ${it.uppercase()}" } ?: "")
    // When focused, a selected chip brightens its red and others go from 0.08 to 0.22 white. Only
    // the focused state has a border.
    Surface(
        onClick = onClick,
        modifier = (if (index == 0) modifiers.childModifier else Modifier).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(20.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) NetflixRed else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = if (selected) Color(0xFFFF1A26) else Color.White.copy(alpha = 0.22f),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(20.dp)),
        ),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 9.dp),
            style = MaterialTheme.typography.labelLarge.copy(
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
            ),
        )
    }
}

// ═══════════════════════════════════════════════════════════════════════════
//  Companion: Episode List Item
// ═══════════════════════════════════════════════════════════════════════════

@Composable
fun NetflixEpisodeRow(
    episode: EpisodeStream,
    episodeNumber: Int,
    progressFraction: Float = 0f,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null
) {
    // compact shrinks the side padding, the number and the thumbnail, and lets the title take the
    // remaining width.
    val compact = LocalDetailCompact.current

    // onFocusChanged writes this on every focus change. The row's visible focus comes from the
    // Surface's focused colours.
    val isFocused = remember { mutableStateOf(false) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    // onToggleOpen sets this to true on a long press, and onToggleClick consumes it on the next
    // tap.
    val isTapped = remember { mutableStateOf(false) }
    // isTapped is remembered without keys, so onClick is the only key this lambda needs.
    val handleTap = remember(onClick) { { onToggleClick(onClick, isTapped) } }
    // With no onLongClick, both the Surface and tvTouchClick receive null for the long press.
    val handleLongTap = onLongClick?.let { action ->
        remember(action) { { onToggleOpen(action, isTapped) } }
    }
    // Keyed on scope and requester, which are both remembered, so the lambda stays the same across
    // recompositions.
    val onEpisodeFocus = remember(scope, bringIntoViewRequester) {
        { fs: FocusState -> onFocusChanged(fs, scope, bringIntoViewRequester, isFocused) }
    }

    // Both the Surface and tvTouchClick receive handleTap and handleLongTap, so the two click
    // paths share the flag logic.
    androidx.tv.material3.Surface(
        onClick = handleTap,
        onLongClick = handleLongTap,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (compact) 12.dp else 48.dp, vertical = 6.dp)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onFocusChanged(onEpisodeFocus)
            .tvTouchClick(onClick = handleTap, onLongClick = handleLongTap),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.White.copy(alpha = 0.08f),
            focusedContentColor = Color.White
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Episode number
            Text(
                text = episodeNumber.toString(),
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = Color.White.copy(alpha = 0.5f),
                    fontWeight = FontWeight.Bold,
                    fontSize = if (compact) 18.sp else 28.sp
                ),
                maxLines = if (compact) 1 else Int.MAX_VALUE,
                softWrap = !compact,
                modifier = if (compact) Modifier.widthIn(min = 26.dp) else Modifier.width(40.dp)
            )

            // Thumbnail with progress bar
            Box(
                modifier = Modifier
                    .width(if (compact) 130.dp else 190.dp)
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(CardBg),
                contentAlignment = Alignment.Center
            ) {
                // Without a thumbnailUrl, a dim play icon sits in the CardBg frame instead.
                if (episode.thumbnailUrl.isNotBlank()) {
                    SubcomposeAsyncImage(
                        model = episode.thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        loading = { Box(Modifier.fillMaxSize().background(CardBg)) },
                        success = { SubcomposeAsyncImageContent() },
                        error = { Box(Modifier.fillMaxSize().background(CardBg)) },
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Icon(
                        imageVector = Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        tint = Color.White.copy(alpha = 0.3f)
                    )
                }

                // Progress bar.
                when {
                    // There are three bands. From 0.95 a full-width green bar shows; from 0.005 up
                    // to 0.95, a red fill of that fraction over a faint track; below 0.005,
                    // nothing. For example, 0.4 → 40% red and 0.003 → no bar.
                    progressFraction >= 0.95f -> {
                        // Epis\u00f3dio terminado: faixa verde em toda a largura.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(3.dp)
                                .background(Color(0xFF2ECC71))
                        )
                    }
                    progressFraction >= 0.005f -> {
                        // Progresso parcial na barra vermelha Netflix.
                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .fillMaxWidth()
                                .height(3.dp)
                                .background(Color.White.copy(alpha = 0.2f))
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .fillMaxWidth(progressFraction)
                                    .background(Color(0xFFE50914))
                            )
                        }
                    }
                }

                // Checkmark verde tamb\u00e9m no topo direito da thumb quando completed.
                if (progressFraction >= 0.95f) {
                    // Uses the same 0.95 threshold as the green bar and as isWatched in
                    // NetflixSeriesLayout's dialog.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(5.dp)
                            .size(22.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF2ECC71)),
                        contentAlignment = Alignment.Center
                    ) {
                        // A literal content description, not a resource.
                        Icon(
                            imageVector = Icons.Filled.Check,
                            contentDescription = "Visto",
                            modifier = Modifier.size(15.dp),
                            tint = Color.White
                        )
                    }
                }
            }

            // Episode info
            Column(
                modifier = if (compact) Modifier.weight(1f) else Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // In compact, the title takes by weight whatever the duration leaves.
                    // Otherwise it has a fixed 420 dp width.
                    Text(
                        text = episode.label,
                        style = MaterialTheme.typography.titleSmall.copy(
                            color = Color.White,
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 15.sp
                        ),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = if (compact) Modifier.weight(1f) else Modifier.width(420.dp)
                    )
                    if (episode.duration.isNotBlank()) {
                        Text(
                            text = episode.duration,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = Color.White.copy(alpha = 0.55f),
                                fontSize = 12.sp
                            )
                        )
                    }
                }
                if (episode.overview.isNotBlank()) {
                    Text(
                        text = episode.overview,
                        style = MaterialTheme.typography.bodySmall.copy(
                            color = Color.White.copy(alpha = 0.65f),
                            fontSize = 12.sp,
                            lineHeight = 16.sp
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // The row is composed only when a date or a rating exists, so no empty gap is
                // left.
                if (episode.airDate.isNotBlank() || episode.rating.isNotBlank()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        if (episode.airDate.isNotBlank()) {
                            Text(
                                text = episode.airDate,
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = Color.White.copy(alpha = 0.4f),
                                    fontSize = 11.sp
                                )
                            )
                        }
                        if (episode.rating.isNotBlank()) {
                            // The rating text is shown as given after a star, without parsing.
                            Text(
                                text = "\u2B50 ${episode.rating}",
                                style = MaterialTheme.typography.labelSmall.copy(
                                    color = Color(0xFFFFC107).copy(alpha = 0.8f),
                                    fontSize = 11.sp
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * readRowFlag and writeRowFlag serve onFocusChanged's isFocused holder.
 */
private fun readRowFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeRowFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * readToggleFlag and writeToggleFlag serve the tap and long-press pair's isTapped holder.
 */
private fun readToggleFlag(state: MutableState<Boolean>): Boolean = state.value

private fun writeToggleFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// A click while the flag is set only clears the flag instead of running the action.
private fun onToggleClick(
    onToggle: () -> Unit,
    justClosed: MutableState<Boolean>
) {
    // Sequence: a long press sets true, the next tap takes this branch and resets it to false, and
    // the tap after that reaches onToggle.
    if (readToggleFlag(justClosed)) {
        writeToggleFlag(justClosed, false)
        return
    }
    onToggle()
}

/**
 * Sets the flag before running the action, so the first tap after a long press is swallowed by
 * onToggleClick. The requestFocus parameter receives the row's onLongClick.
 */
private fun onToggleOpen(
    requestFocus: () -> Unit,
    justClosed: MutableState<Boolean>
) {
    writeToggleFlag(justClosed, true)
    requestFocus()
}

/**
 * Records whether the row holds focus and, when it gains focus, asks for the row to be brought
 * into view. The scroll distance comes from the BringIntoViewSpec in effect for the enclosing
 * scroll container; under NetflixSeriesLayout's provider that is smartBringIntoViewSpec.
 */
private fun onFocusChanged(
    focusState: FocusState,
    scope: CoroutineScope,
    bringRequester: BringIntoViewRequester,
    isFocused: MutableState<Boolean>
) {
    val fs = focusState
    writeRowFlag(isFocused, fs.isFocused)
    if (fs.isFocused) {
        // bringIntoView suspends, so it runs in the remembered scope. Losing focus launches
        // nothing.
        scope.launch {
            bringRequester.bringIntoView()
        }
    }
}

/**
 * Matching trims and lowercases: " Returning Series " → "returning series". Both spellings of
 * canceled map to one string, and an unknown status is returned unchanged, e.g. "Unknown".
 */
@Composable
private fun translateTmdbStatus(status: String): String {
    val canonical = status.trim().lowercase()
    return when (canonical) {
        "ended" -> stringResource(R.string.movie_status_ended)
        "canceled", "cancelled" -> stringResource(R.string.movie_status_canceled)
        "returning series" -> stringResource(R.string.movie_status_returning)
        "released" -> stringResource(R.string.movie_status_released)
        "rumored" -> stringResource(R.string.movie_status_rumored)
        "planned" -> stringResource(R.string.movie_status_planned)
        "in production" -> stringResource(R.string.movie_status_in_production)
        "post production" -> stringResource(R.string.movie_status_post_production)
        "pilot" -> stringResource(R.string.movie_status_pilot)
        else -> status
    }
}

/**
 * Two-letter codes match after trimming and lowercasing: "EN" → lang_en. Unknown codes come back
 * uppercased from the untrimmed input, e.g. "cs" → "CS".
 */
@Composable
private fun translateLang(lang: String): String {
    val canonical = lang.trim().lowercase()
    return when (canonical) {
        "en" -> stringResource(R.string.lang_en)
        "es" -> stringResource(R.string.lang_es)
        "fr" -> stringResource(R.string.lang_fr)
        "de" -> stringResource(R.string.lang_de)
        "it" -> stringResource(R.string.lang_it)
        "pt" -> stringResource(R.string.lang_pt)
        "ru" -> stringResource(R.string.lang_ru)
        "ja" -> stringResource(R.string.lang_ja)
        "ko" -> stringResource(R.string.lang_ko)
        "zh" -> stringResource(R.string.lang_zh)
        "nl" -> stringResource(R.string.lang_nl)
        "sv" -> stringResource(R.string.lang_sv)
        "no" -> stringResource(R.string.lang_no)
        "da" -> stringResource(R.string.lang_da)
        "fi" -> stringResource(R.string.lang_fi)
        "pl" -> stringResource(R.string.lang_pl)
        "tr" -> stringResource(R.string.lang_tr)
        "ar" -> stringResource(R.string.lang_ar)
        "hi" -> stringResource(R.string.lang_hi)
        else -> lang.uppercase()
    }
}

// --- Info / Meta ---
@Composable
fun NetflixInfoSection(details: MovieDetails) {
    // Lines appear only for non-blank values. Status and language are localised, and the other
    // values are shown as given.
    val compact = LocalDetailCompact.current
    // 16dp horizontal when compact, 56dp otherwise
    val hPad = if (compact) 16.dp else 56.dp
    Column(
        modifier            = Modifier
            .fillMaxWidth()
            .padding(start = hPad, top = 32.dp, end = hPad, bottom = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            stringResource(R.string.movie_section_info),
            style    = MaterialTheme.typography.titleMedium.copy(
                color      = Color.White,
                fontSize   = 18.sp,
                fontWeight = FontWeight.Bold,
            ),
            modifier = Modifier.padding(bottom = 4.dp),
        )

        if (details.releaseDate.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_release_date),    details.releaseDate)
        if (details.status.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_status),          translateTmdbStatus(details.status))
        if (details.originalLanguage.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_lang_original),    translateLang(details.originalLanguage))
        if (details.duration.isNotBlank())
            MetaLine(stringResource(R.string.movie_meta_duration_avg),     details.duration)
        if (details.tmdbRating.isNotBlank())
            // For example, a rating of "7.5" is shown as "⭐ 7.5/10".
            MetaLine(stringResource(R.string.movie_meta_vote_tmdb),        "⭐ ${details.tmdbRating}/10")
        // Budget and revenue are strings, and only the exact text "0" is hidden along with blank.
        if (details.budget.isNotBlank() && details.budget != "0")
            MetaLine(stringResource(R.string.movie_meta_budget),           details.budget)
        if (details.revenue.isNotBlank() && details.revenue != "0")
            MetaLine(stringResource(R.string.movie_meta_revenue),          details.revenue)
    }
}

// --- Botão voltar ---
// requester: quando não-null, DOWN e RIGHT levam o foco para o requester.
@Composable
fun NetflixBackButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    requester: FocusRequester? = null,
) {
    // Intercepta DPAD_DOWN/DPAD_RIGHT e move o foco para o requester.
    val keyHandledMod = if (requester != null) {
        // Down and Right key-downs return true, consuming the event after the focus request.
        // handled is set even when requestFocus fails inside runCatching.
        val onKey = remember(requester) {
            { event: KeyEvent ->
                var handled = false
                if (event.type == KeyEventType.KeyDown &&
                    (event.key == Key.DirectionDown || event.key == Key.DirectionRight)) {
                    runCatching { requester.requestFocus() }
                    handled = true
                }
                handled
            }
        }
        // A preview handler sees the key before the button's own key handling.
        Modifier.onPreviewKeyEvent(onKey)
    } else Modifier
    // Without a requester, the button has no custom key handling or focus routing.
    Surface(
        onClick         = onClick,
        modifier        = modifier.size(44.dp)
            .then(keyHandledMod)
            .then(
                if (requester != null) Modifier.focusProperties {
                    // down and right point to the same requester the key handler focuses.
                    down  = requester
                    right = requester
                }
                else Modifier
            )
            .tvTouchClick(onClick = onClick),
        shape           = ClickableSurfaceDefaults.shape(CircleShape),
        colors          = ClickableSurfaceDefaults.colors(
            containerColor        = Color.Black.copy(alpha = 0.55f),
            contentColor          = Color.White,
            focusedContainerColor = NetflixRed,
            focusedContentColor   = Color.White,
        ),
    ) {
        // The auto-mirrored arrow flips in right-to-left layouts.
        Icon(
            imageVector        = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
            modifier           = Modifier.padding(10.dp),
        )
    }
}

/**
 * Separator shared by both hero metadata rows: a middle dot at 40% white in bodyMedium.
 */
@Composable
fun DotSep() {
    Text("·", style = MaterialTheme.typography.bodyMedium.copy(color = Color.White.copy(0.4f)))
}

/**
 * Dialog di opzioni per un episodio:
 * Riproduci episodio · Segna come visto/da vedere · Annulla.
 */
@Composable
private fun EpisodeOptionsDialog(
    title: String,
    isWatched: Boolean,
    onPlay: () -> Unit,
    onToggleWatched: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Per 550 ms dopo l'apertura i bottoni ignorano i clic.
    var armed by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once each time the dialog enters composition. Closing and
    // reopening starts a new 550 ms wait with armed back at false.
    LaunchedEffect(Unit) {
        delay(550)
        armed = true
    }
    // onDismissRequest isn't gated by armed, so back or an outside tap closes the dialog at once.
    // Only the three buttons wait.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .width(360.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF15151A))
                .border(1.dp, Color.White.copy(0.08f), RoundedCornerShape(16.dp))
                .padding(18.dp)
        ) {
            // The title is cut at two lines.
            Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            Spacer(Modifier.height(16.dp))
            // Only this button asks for focus on open, so play starts focused.
            EpisodeMenuButton(
                label = "▶  Riproduci episodio",
                highlighted = true, focusable = true,
                onClick = { if (armed) onPlay() },
            )
            Spacer(Modifier.height(8.dp))
            // The label follows isWatched: a watched episode gets the text that sets it back to
            // unwatched.
            EpisodeMenuButton(
                label = if (isWatched) "✓  Segna come da vedere" else "✓  Segna come visto",
                highlighted = false, focusable = false,
                onClick = { if (armed) onToggleWatched() },
            )
            Spacer(Modifier.height(8.dp))
            // Cancel calls the same onDismiss as the dialog, which in NetflixSeriesLayout clears
            // selectedEpisodeIdx.
            EpisodeMenuButton(
                label = "Annulla",
                highlighted = false, focusable = false,
                onClick = { if (armed) onDismiss() },
            )
        }
    }
}

/**
 * Full-width menu row. highlighted gives the red fill, and focusable only decides whether the
 * button requests focus once when it enters composition.
 */
@Composable
private fun EpisodeMenuButton(
    label: String,
    highlighted: Boolean,
    focusable: Boolean,
    onClick: () -> Unit
) {
    val requester = remember { FocusRequester() }
    // Grab focus once when this button is the initially focused one
    if (focusable) LaunchedEffect(Unit) { runCatching { requester.requestFocus() } }
    // With focusable false, the button has no focusRequester but stays a clickable Surface that
    // focus can reach by navigation.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusable) Modifier.focusRequester(requester) else Modifier)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (highlighted) Color(0xFFE50914) else Color.White.copy(alpha = 0.06f),
            contentColor = Color.White,
            focusedContainerColor = if (highlighted) Color(0xFFFF1A28) else Color.White.copy(alpha = 0.16f),
            focusedContentColor = Color.White
        )
    ) {
        // The label is padded inside the Surface rather than the Surface itself, so the whole
        // padded area is clickable.
        Text(label, modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
