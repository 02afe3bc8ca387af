/*
 * Renders a rotating hero billboard of featured movies and picks a TV layout or a touch layout
 * from the device check and the available width. The TV path keeps the selected index in saveable
 * state. It advances that index every eight seconds unless the action buttons hold focus, and
 * crossfades the backdrop and info text with AnimatedContent. The touch path hands the index to
 * MobileHero, whose pager scrolls to it when it changes. Swipes and dot taps come back through
 * onUserSelect, which also bumps an interaction tick that restarts the rotation timer.
 * HeroBackdrop and the title helpers turn each Movie into a scrimmed image, a logo or cleaned
 * title, and a trimmed description.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.BrandKindBadge
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.isSeriesContent
import com.eltarex.stream.presentation.common.menuFocusRequesters
import com.eltarex.stream.presentation.common.sanitizeContentTitle
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Length of each fade in the TV billboard; both backdrop fades use it, and the info text uses it
 * for its fade-in.
 */
private const val CROSSFADE_MS = 700

/**
 * Wait between automatic advances; the wait restarts whenever a key of the auto-advance effect
 * changes, so a user selection gives the new item a full 8 seconds.
 */
private const val ROTATE_INTERVAL_MS = 8_000L

/**
 * Fill of the primary play buttons in both layouts.
 */
private val Red = Color(0xFFE50914)

/**
 * Height reserved at the bottom of the mobile hero for the button row; it is added both to the
 * hero height and to the title's bottom padding, so the title sits above the buttons.
 */
private val HERO_ACTION_ZONE = 96.dp

/**
 * Gap between the mobile button row and the hero's bottom edge, inside the reserved action zone.
 */
private val HERO_ACTION_BOTTOM_PAD = 16.dp

/**
 * Shows nothing for an empty list, so every index below can assume at least one movie.
 * onUpFromCarousel runs when Up is pressed on either TV button, alongside normal focus movement.
 * When onMovieInfoRequested is null, the info buttons do nothing.
 */
@Composable
fun FeaturedMoviesCarousel(
    movies: List<Movie>,
    padding: Padding,
    goToVideoPlayer: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    onMovieInfoRequested: ((Movie) -> Unit)? = null,
    onUpFromCarousel: () -> Unit = {},
) {
    if (movies.isEmpty()) return

    // Selected item, restored across recreation by the custom saver; it can point past the end if
    // the list shrinks, so reads go through safeIndex.
    var currentIndex by rememberSaveableInt()

    // True while either TV button holds focus; as a key of the auto-advance effect, focusing a
    // button cancels rotation and leaving the buttons restarts it.
    var buttonsHaveFocus by remember { mutableStateOf(false) }
    // Remembered so the same requester objects stay attached to the play and info buttons across
    // recompositions.
    val playFR = remember { FocusRequester() }
    val infoFR = remember { FocusRequester() }

    // Bumped on each user selection in the mobile layout; as a key of the auto-advance effect,
    // each bump cancels the running wait and starts a fresh 8-second interval.
    val userInteractionTick = remember { mutableIntStateOf(0) }

    // Clamps a stale index after the list shrinks: with 3 movies and a saved index of 5, safeIndex
    // is 2. currentIndex itself is not rewritten here.
    val safeIndex = currentIndex.coerceIn(0, movies.size - 1)
    val movie = movies[safeIndex]

    // Auto-advance the billboard while the action buttons are not focused.
    LaunchedEffect(buttonsHaveFocus, movies.size, userInteractionTick.intValue) {
        // Rotation needs at least two movies and unfocused buttons; otherwise the effect ends and
        // stays idle until a key changes.
        if (buttonsHaveFocus || movies.size < 2) return@LaunchedEffect
        while (true) {
            delay(ROTATE_INTERVAL_MS)
            // Reads the live focus state after each wait, so an advance is skipped if focus
            // arrived during the wait before the effect was restarted.
            if (buttonsHaveFocus) return@LaunchedEffect
            // Wraps to the first item: with 4 movies, index 3 becomes (3 + 1) % 4 = 0. Because it
            // starts from currentIndex, a stale index past the end also lands back in range: (5 +
            // 1) % 3 = 0.
            currentIndex = (currentIndex + 1) % movies.size
        }
    }

    // BoxWithConstraints exposes maxWidth, which drives the layout choice below.
    BoxWithConstraints(
        modifier = modifier
            .background(Color(0xFF0A0A0A))
            .semantics { contentDescription = "Movies Carousel" }
    ) {
        // Narrow containers use the touch layout even on TV: a 600 dp slot counts as mobile, a 620
        // dp slot does not.
        val isMobile = isMobileDevice() || maxWidth < 620.dp

        if (isMobile) {
            // Receives the clamped index. Its onUserSelect clamps the choice, writes it back to
            // currentIndex and bumps the tick, so the next automatic advance waits a full
            // interval. buttonsHaveFocus stays false on this path, so rotation keeps running here.
            MobileHero(
                movies = movies,
                index = safeIndex,
                goToVideoPlayer = goToVideoPlayer,
                onMovieInfoRequested = onMovieInfoRequested,
                onUserSelect = { newIndex ->
                    currentIndex = newIndex.coerceIn(0, movies.size - 1)
                    userInteractionTick.intValue++
                },
            )
            // Skips all TV layers on the touch path.
            return@BoxWithConstraints
        }

        // Backdrop layer keyed by index: each change fades the new backdrop in while the old one
        // fades out, both over 700 ms.
        AnimatedContent(
            targetState = safeIndex,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = {
                fadeIn(tween(CROSSFADE_MS))
                    .togetherWith(
                        fadeOut(tween(CROSSFADE_MS))
                    )
            },
            label = "billboard_backdrop",
        ) { idx ->
            HeroBackdrop(movie = movies[idx])
        }

        // Info layer on the left 45% of the width. The new item fades in from 100 ms to 800 ms,
        // while the old text is gone by 350 ms, so the two overlap only briefly.
        AnimatedContent(
            targetState = safeIndex,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .fillMaxWidth(0.45f)
                .padding(start = 64.dp)
                .offset(y = (-16).dp),
            transitionSpec = {
                (fadeIn(tween(CROSSFADE_MS, delayMillis = 100)))
                    .togetherWith(fadeOut(tween(350)))
            },
            label = "billboard_info",
        ) { idx ->
            HeroInfo(movie = movies[idx])
        }

        // The buttons sit outside AnimatedContent, so they switch to the new movie at once on each
        // index change instead of fading. focusGroup with onFocusChanged reports hasFocus while
        // either child is focused, which pauses rotation.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 64.dp)
                .offset(y = 110.dp)
                .focusGroup()
                .onFocusChanged { buttonsHaveFocus = it.hasFocus },
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Plays the movie at safeIndex; the same action is wired through both onClick and
            // tvTouchClick.
            Button(
                onClick = { goToVideoPlayer(movie) },
                modifier = Modifier
                    .width(220.dp)
                    .height(54.dp)
                    .tvTouchClick({ goToVideoPlayer(movie) })
                    .focusRequester(playFR)
                    .focusProperties { up = menuFocusRequesters.getOrNull(0) ?: FocusRequester.Default }
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) onUpFromCarousel()
                        // Returning false leaves the Up event unconsumed. onUpFromCarousel is only
                        // notified, and focus still moves to the first menu requester, or to the
                        // default search when that list is empty.
                        false
                    },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = Red,
                    contentColor   = Color.White,
                    focusedContainerColor = Color(0xFFFF1A28),
                    focusedContentColor   = Color.White,
                ),
                scale = ButtonDefaults.scale(focusedScale = 1.06f),
                contentPadding = PaddingValues(0.dp),
            ) { Text("RIPRODUCI") }

            // Mirrors the play button's focus and Up handling; with a null onMovieInfoRequested it
            // stays focusable but does nothing when pressed.
            Button(
                onClick = { onMovieInfoRequested?.invoke(movie) },
                modifier = Modifier
                    .width(190.dp)
                    .height(54.dp)
                    .tvTouchClick({ onMovieInfoRequested?.invoke(movie) })
                    .focusRequester(infoFR)
                    .focusProperties { up = menuFocusRequesters.getOrNull(0) ?: FocusRequester.Default }
                    .onPreviewKeyEvent { event ->
                        if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp) onUpFromCarousel()
                        false
                    },
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.colors(
                    containerColor = Color(0x66303030),
                    contentColor   = Color.White,
                    focusedContainerColor = Color(0x99505050),
                    focusedContentColor   = Color.White,
                ),
                scale = ButtonDefaults.scale(focusedScale = 1.06f),
                border = ButtonDefaults.border(
                    border = Border(
                        BorderStroke(1.5.dp, Color.White.copy(alpha = 0.45f)),
                        shape = RoundedCornerShape(8.dp),
                    ),
                    focusedBorder = Border(
                        BorderStroke(2.dp, Color.White.copy(alpha = 0.9f)),
                        shape = RoundedCornerShape(8.dp),
                    ),
                ),
                contentPadding = PaddingValues(0.dp),
            ) { Text("PIÙ INFO") }
        }

        // Position dots appear only for 2 to 10 items; a single item or a longer list shows none.
        if (movies.size in 2..10) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 64.dp, bottom = 64.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The selected entry is a 22 dp bar at full opacity and the others are 8 dp dots
                // at 40%; the sizes switch without animation here.
                movies.forEachIndexed { idx, _ ->
                    val isSelected = idx == safeIndex
                    Box(
                        modifier = Modifier
                            .size(width = if (isSelected) 22.dp else 8.dp, height = 4.dp)
                            .background(
                                color = Color.White.copy(alpha = if (isSelected) 1f else 0.4f),
                                shape = CircleShape,
                            )
                    )
                }
            }
        }
    }
}

/**
 * The saver stores only the Int and wraps it in a fresh MutableIntState on restore, so the index
 * survives configuration changes and saved-state restoration; the initial value is 0.
 */
@Composable
private fun rememberSaveableInt(): MutableIntState =
    rememberSaveable(
        saver = Saver<MutableIntState, Int>(
            save = { it.intValue },
            restore = { mutableIntStateOf(it) },
        )
    ) { mutableIntStateOf(0) }

/**
 * Shows the TV info block: a kind badge, then a logo image or the sanitized title, then a cleaned
 * description. The 92 dp bottom padding shifts the vertically centered block upward.
 */
@Composable
internal fun HeroInfo(movie: Movie) {
    Column(
        modifier = Modifier.padding(bottom = 92.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BrandKindBadge(
            isSeries = movie.isSeriesContent(),
            height = 22.dp,
            fontSize = 11.sp,
        )

        // Sanitizing is remembered per name and series flag, so it reruns only when those change.
        val cleanTitle = remember(movie.name, movie.isSeries) {
            sanitizeContentTitle(movie.name, movie.isSeries)
        }
        // A non-blank logo URL replaces the text title, and the cleaned title then serves as the
        // image's content description.
        if (movie.tmdbLogoUrl.isNotBlank()) {
            AsyncImage(
                model = movie.tmdbLogoUrl,
                contentDescription = cleanTitle,
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .heightIn(min = 60.dp, max = 120.dp),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit,
            )
        } else {
            Text(
                text = cleanTitle,
                style = MaterialTheme.typography.displaySmall.copy(
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Black,
                    color = Color.White,
                    letterSpacing = (-0.5).sp,
                    lineHeight = 46.sp,
                    shadow = Shadow(
                        color      = Color.Black.copy(alpha = 0.85f),
                        blurRadius = 12f,
                        offset     = Offset(0f, 2f),
                    ),
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // Strips a leading label made of letters, accented Latin letters and spaces followed by ":
        // ". For example, "Plot: A thief returns" becomes "A thief returns". The pattern is
        // anchored to the start, so a description without such a label is only trimmed.
        val cleanDescription = movie.description
            ?.takeIf { it.isNotBlank() }
            ?.replace(Regex("^[A-Za-zÀ-ÿ\\s]+: "), "")
            ?.trim()
        // Descriptions of 12 characters or fewer after cleaning are hidden: "Genre: Drama" strips
        // to "Drama", 5 characters, so nothing is shown.
        if (!cleanDescription.isNullOrBlank() && cleanDescription.length > 12) {
            Text(
                text = cleanDescription,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color      = Color.White.copy(alpha = 0.92f),
                    fontSize   = 14.sp,
                    lineHeight = 19.sp,
                    shadow     = Shadow(
                        color      = Color.Black.copy(alpha = 0.7f),
                        blurRadius = 6f,
                        offset     = Offset(0f, 1f),
                    ),
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Touch hero: a horizontal pager of backdrops with titles, position dots, two action buttons and
 * the description of the page on screen. index is the parent's selection; the pager follows it,
 * while swipes and dot taps report back through onUserSelect so the parent keeps owning the
 * selection.
 */
@Composable
private fun MobileHero(
    movies: List<Movie>,
    index: Int,
    goToVideoPlayer: (Movie) -> Unit,
    onMovieInfoRequested: ((Movie) -> Unit)?,
    onUserSelect: (Int) -> Unit = {},
) {
    val safeIndex = index.coerceIn(0, movies.size - 1)
    // Starts the pager on the clamped index; pageCount is a lambda, so the current list size is
    // read on each access.
    val pagerState = rememberPagerState(initialPage = safeIndex, pageCount = { movies.size })
    val scope = rememberCoroutineScope()
    // Clamped in case the list shrank while the pager still holds a larger page; the buttons and
    // description act on this page, not on index.
    val currentPage = pagerState.currentPage.coerceIn(0, movies.size - 1)
    val movie = movies[currentPage]

    // Follows index changes made outside the pager, such as automatic rotation. It is skipped
    // while the user is dragging, so a swipe in progress is not taken over, and skipped when the
    // pager is already on that page.
    LaunchedEffect(index) {
        if (!pagerState.isScrollInProgress && pagerState.currentPage != index) {
            pagerState.animateScrollToPage(index)
        }
    }

    // The settled-page collector below is started once. Reading index and the callback through
    // these states lets it compare against the current selection, and report to the callback of
    // the current list, without restarting the collection.
    val latestIndex by rememberUpdatedState(index)
    val latestOnUserSelect by rememberUpdatedState(onUserSelect)
    // Report swipes that settle on a page other than the selected index.
    LaunchedEffect(pagerState) {
        // settledPage changes once a scroll finishes. After an automatic scroll it equals
        // latestIndex, so nothing is reported. After a swipe to page 3 while index is 1,
        // onUserSelect(3) runs, which also restarts the parent's rotation timer.
        snapshotFlow { pagerState.settledPage }.collect { page ->
            if (page != latestIndex) latestOnUserSelect(page)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF0A0A0A))
    ) {
        // Sizes come from the screen configuration, not from the incoming layout constraints.
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.dp
        val screenHeight = configuration.screenHeightDp.dp
        val isLandscape = configuration.screenWidthDp > configuration.screenHeightDp

        // Worked examples: portrait at 360 dp wide gives 360 / 1.5 + 96 = 336 dp; landscape at 400
        // dp tall gives 400 × 0.6 + 96 = 336 dp.
        val heroHeight = if (isLandscape) {
            // In landscape, size the hero from the screen height
            screenHeight * 0.6f + HERO_ACTION_ZONE
        } else {
            // In portrait, use a 1.5 width/height ratio
            (screenWidth / 1.5f) + HERO_ACTION_ZONE
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(heroHeight)
        ) {
            // beyondViewportPageCount = 1 keeps one extra page composed on each side, so
            // neighbouring backdrops start loading before a swipe reaches them.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxSize(),
                beyondViewportPageCount = 1,
            ) { page ->
                Box(modifier = Modifier.fillMaxSize()) {
                    HeroBackdrop(movie = movies[page])
                    // A bottom padding of 12 dp plus the action zone keeps the title clear of the
                    // button row.
                    MobileHeroTitle(
                        movie = movies[page],
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomStart)
                            .padding(
                                start = 16.dp,
                                end = 16.dp,
                                bottom = 12.dp + HERO_ACTION_ZONE,
                            ),
                    )
                }
            }

            // Same 2-to-10 rule as the TV dots, placed at the top right of the hero.
            if (movies.size in 2..10) {
                Row(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    movies.forEachIndexed { idx, _ ->
                        val selected = idx == currentPage
                        // Width and opacity animate over 280 ms when the current page changes,
                        // unlike the TV dots.
                        val width by animateDpAsState(
                            targetValue = if (selected) 22.dp else 8.dp,
                            animationSpec = tween(durationMillis = 280),
                            label = "hero_dot_width",
                        )
                        val alpha by animateFloatAsState(
                            targetValue = if (selected) 1f else 0.42f,
                            animationSpec = tween(durationMillis = 280),
                            label = "hero_dot_alpha",
                        )
                        // The 24 × 30 dp box gives each 4 dp-tall bar a larger touch target. A tap
                        // reports the choice first and then animates the pager. Once the parent
                        // has recomposed with the new index, the settled page equals latestIndex,
                        // so the collector does not report it again.
                        Box(
                            modifier = Modifier
                                .size(width = 24.dp, height = 30.dp)
                                .tvTouchClick(
                                    {
                                        onUserSelect(idx)
                                        scope.launch { pagerState.animateScrollToPage(idx) }
                                    },
                                    key = idx,
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(width = width, height = 4.dp)
                                    .background(
                                        color = Color.White.copy(alpha = alpha),
                                        shape = CircleShape,
                                    )
                            )
                        }
                    }
                }
            }

            // The row spans 85% of the width at the bottom of the action zone, and equal weights
            // split it between the two buttons.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(0.85f)
                    .padding(bottom = HERO_ACTION_BOTTOM_PAD),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both buttons act on the pager's current page, not on the parent's index.
                HeroMobileButton(
                    label = "RIPRODUCI",
                    icon = Icons.Filled.PlayArrow,
                    primary = true,
                    modifier = Modifier.weight(1f),
                    onClick = { goToVideoPlayer(movie) },
                )
                HeroMobileButton(
                    label = "PIÙ INFO",
                    icon = Icons.Filled.Info,
                    primary = false,
                    modifier = Modifier.weight(1f),
                    onClick = { onMovieInfoRequested?.invoke(movie) },
                )
            }
        }

        // Same label stripping and 12-character threshold as the TV info block, applied to the
        // current page and drawn below the hero box.
        val cleanDescription = movie.description
            ?.takeIf { it.isNotBlank() }
            ?.replace(Regex("^[A-Za-zÀ-ÿ\\s]+: "), "")
            ?.trim()
        if (!cleanDescription.isNullOrBlank() && cleanDescription.length > 12) {
            Text(
                text = cleanDescription,
                modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                style = MaterialTheme.typography.bodySmall.copy(
                    color = Color.White.copy(alpha = 0.82f),
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                ),
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Smaller variant of the TV title: a badge, then the logo when its URL is non-blank, otherwise the
 * sanitized title in at most two lines. Placement comes from the caller's modifier.
 */
@Composable
private fun MobileHeroTitle(movie: Movie, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        BrandKindBadge(
            isSeries = movie.isSeriesContent(),
            height = 20.dp,
            fontSize = 10.sp,
        )
        val cleanTitle = remember(movie.name, movie.isSeries) {
            sanitizeContentTitle(movie.name, movie.isSeries)
        }
        if (movie.tmdbLogoUrl.isNotBlank()) {
            AsyncImage(
                model = movie.tmdbLogoUrl,
                contentDescription = cleanTitle,
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .heightIn(min = 34.dp, max = 70.dp),
                alignment = Alignment.CenterStart,
                contentScale = ContentScale.Fit,
            )
        } else {
            Text(
                text = cleanTitle,
                style = MaterialTheme.typography.headlineSmall.copy(
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Black,
                    color = Color.White,
                    letterSpacing = (-0.4).sp,
                    lineHeight = 28.sp,
                    shadow = Shadow(
                        color = Color.Black.copy(alpha = 0.85f),
                        blurRadius = 10f,
                        offset = Offset(0f, 2f),
                    ),
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Icon-and-label button used twice in the mobile hero. primary selects the red fill with the
 * default border; otherwise it uses a translucent fill with a 45% white border. The click is wired
 * through both onClick and tvTouchClick.
 */
@Composable
private fun HeroMobileButton(
    label: String,
    icon: ImageVector,
    primary: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .height(46.dp)
            .tvTouchClick(onClick),
        contentPadding = PaddingValues(horizontal = 8.dp),
        shape = ButtonDefaults.shape(shape = RoundedCornerShape(8.dp)),
        colors = ButtonDefaults.colors(
            containerColor = if (primary) Red else Color(0x66303030),
            contentColor = Color.White,
            focusedContainerColor = if (primary) Color(0xFFFF1A28) else Color(0x99505050),
            focusedContentColor = Color.White,
        ),
        border = if (primary) {
            ButtonDefaults.border()
        } else {
            ButtonDefaults.border(
                border = Border(
                    BorderStroke(1.5.dp, Color.White.copy(alpha = 0.45f)),
                    shape = RoundedCornerShape(8.dp),
                ),
            )
        },
    ) {
        // The full-size Box centers the icon and label within whatever width the row's weight
        // gives the button.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(modifier = Modifier.width(7.dp))
                // The label stays on one line and is clipped, not ellipsized, when the button is
                // too narrow.
                Text(
                    text = label,
                    style = MaterialTheme.typography.titleSmall.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Black,
                        color = Color.White,
                        letterSpacing = 1.sp,
                        fontFamily = BebasNeue,
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Clip,
                )
            }
        }
    }
}

/**
 * Full-bleed image for one movie with two scrims drawn over it, used by both layouts. The dark
 * background shows until the image loads, or if it fails.
 */
@Composable
internal fun HeroBackdrop(movie: Movie) {
    val context = LocalContext.current
    // Falls back to the poster when the backdrop URL is blank, then swaps a w1280 or w780 size
    // segment for original. For example, "/t/p/w780/x.jpg" becomes "/t/p/original/x.jpg"; URLs
    // without those segments pass through unchanged.
    val imageUrl = (movie.backdropUri.takeIf { it.isNotBlank() } ?: movie.posterUri)
        .replace("/t/p/w1280/", "/t/p/original/")
        .replace("/t/p/w780/",  "/t/p/original/")

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0A0A)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Coil's own crossfade is off; on TV the fading comes from the surrounding
        // AnimatedContent.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(false)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .drawWithContent {
                    // The image is drawn first so both scrims land on top of it.
                    drawContent()
                    // Left-to-right scrim: 95% black at the left edge, 25% by the middle, clear at
                    // the right, darkening the side where the TV info text sits.
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colorStops = arrayOf(
                                0.0f  to Color.Black.copy(alpha = 0.95f),
                                0.25f to Color.Black.copy(alpha = 0.75f),
                                0.55f to Color.Black.copy(alpha = 0.25f),
                                1.0f  to Color.Transparent,
                            ),
                        )
                    )
                    // Top-to-bottom scrim: a light shade at the top, clear from 25% to 65% of the
                    // height, then blending into the page background colour at the bottom edge.
                    drawRect(
                        brush = Brush.verticalGradient(
                            colorStops = arrayOf(
                                0.0f  to Color.Black.copy(alpha = 0.45f),
                                0.25f to Color.Transparent,
                                0.65f to Color.Transparent,
                                1.0f  to Color(0xFF0A0A0A),
                            ),
                        )
                    )
                },
            contentScale = ContentScale.Crop,
        )
    }
}
