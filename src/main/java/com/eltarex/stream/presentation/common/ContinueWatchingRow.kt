/*
 * Renders a horizontal "Continua a guardare" row of 16:9 movie cards, followed by an optional
 * "Vedi tutto" card, with sizes and focus styling that differ between TV and mobile.
 * ContinueWatchingRow draws a header and a LazyRow that holds one ContinueWatchingCard per movie
 * and then ContinueWatchingSeeAllCard. On TV with a sectionKey, a click stores the movie id in a
 * LastClickedTracker under that key. On a later composition the row reads the id back and scrolls
 * to that movie, and it moves focus there only if the tracker's focusKey names this row.
 * addContinueWatchingItems instead emits one item per movie through ContinueWatchingRowItem, plus
 * a see-all item through ContinueWatchingSeeAllItem, into a LazyListScope that the caller owns.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForwardIos
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.PlayCircleOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.navigation.LastClickedTracker
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.delay

// Larghezza fissa in dp — ratio 16:9
private const val CW_CARD_WIDTH_MOBILE_DP = 258
/**
 * At 16:9 the TV card is 320 x 180 dp and the mobile card 258 x about 145.1 dp. Both card
 * composables read these constants, so the see-all card has the same size as a movie card.
 */
private const val CW_CARD_WIDTH_TV_DP     = 320

/**
 * Accent colour used for the header icon, the focused borders and glow, the focused see-all circle
 * and the progress fill.
 */
private val CwBrandRed = Color(0xFFE50914)

/**
 * Riga "Continua a guardare".
 *
 * Su TV, se [rowKey] è valorizzato, ripristina scroll e focus sull'ultimo
 * contenuto cliccato registrato dal [LastClickedTracker].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ContinueWatchingRow(
    movies: List<Movie>,
    onMovieClick: (Movie) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    sectionKey: String? = null,
    onSeeAll: (() -> Unit)? = null,
) {
    // An empty list draws nothing at all, header included, and returns before any remember call or
    // effect is set up.
    if (movies.isEmpty()) return

    val childPadding = rememberChildPadding()
    // A null or blank title falls back to the default label, so title = "  " still shows "Continua
    // a guardare".
    val rowTitle = title?.takeIf { it.isNotBlank() } ?: "Continua a guardare"
    val isMobile = isMobileDevice()
    val isTv = !isMobile
    // Il ripristino dell'ultimo elemento cliccato è attivo solo su TV
    val trackerKey = if (!isMobile) sectionKey else null

    // firstItemFR is attached to the LazyRow itself. restorerFR is the fallback passed to
    // focusRestorer and is attached to the first card, unless that card is the last-clicked one.
    val (firstItemFR, restorerFR) = remember { FocusRequester.createRefs() }

    // The tracker is looked up through a Hilt entry point on every composition. Any failure in the
    // lookup yields null, which turns off both click recording and restoring, just as on mobile.
    val tracker: LastClickedTracker? = if (trackerKey != null) {
        runCatching {
            EntryPointAccessors.fromApplication(
                LocalContext.current.applicationContext,
                MoviesRowTrackerEntryPoint::class.java,
            ).lastClickedTracker()
        }.getOrNull()
    } else {
        null
    }
    // The stored id for this section, or null when there is no tracker or nothing is stored. It
    // drives both the effect below and which card gets lastClickedFR.
    val lastClickedId = if (tracker != null && trackerKey != null) tracker.get(trackerKey) else null

    // Attached only to the card whose id matches lastClickedId, so it can take focus only once
    // that card is composed.
    val lastClickedFR = remember { FocusRequester() }
    val rowLazyState = rememberLazyListState()

    // Keyed on both the id and the list, so the scroll runs again when either changes; the focus
    // only while this row is the one clicked last (LastClickedTracker.focusKey). An id no longer in
    // the list leaves scroll and focus as they are.
    LaunchedEffect(lastClickedId, movies) {
        val id = lastClickedId ?: return@LaunchedEffect
        // With ids [a, b, c] and b stored, index is 1, so the row scrolls to its second card.
        val index = movies.indexOfFirst { it.id == id }
        if (index < 0) return@LaunchedEffect
        delay(80)
        // The scroll brings the target card into composition, which is what attaches lastClickedFR
        // to it. The second pause comes before focus is requested.
        runCatching { rowLazyState.animateScrollToItem(index) }
        delay(120)
        // requestFocus throws if lastClickedFR is not attached to a composed card, and runCatching
        // swallows that. Because focusKey is cleared after the call in the same block, it stays
        // set when the call fails. On success focusKey becomes null, so a later rerun of the
        // effect only scrolls and no longer takes focus.
        if (tracker != null && tracker.focusKey == trackerKey) runCatching { lastClickedFR.requestFocus(); tracker.focusKey = null }
    }

    // focusGroup gathers the row's focusable cards into one group for directional focus search.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .focusGroup(),
    ) {
        // Header with icon and title on one line, indented by the same start padding as the cards
        // below.
        Row(
            modifier = Modifier.padding(
                start = childPadding.start,
                top = 20.dp,
                bottom = 12.dp,
            ),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.PlayCircleOutline,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = CwBrandRed,
            )
            Text(
                text = rowTitle,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }

        // contentPadding lines the first card up with the header text, while cards can still
        // scroll into that padding.
        LazyRow(
            modifier = Modifier
                .focusRequester(firstItemFR)
                .focusRestorer(restorerFR),
            state = rowLazyState,
            contentPadding = PaddingValues(start = childPadding.start, end = childPadding.end),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Movie ids serve as keys, so they must be unique within the list, because LazyRow
            // rejects duplicate keys. Stable keys keep each card's state and focus with its movie
            // when the list changes.
            itemsIndexed(movies, key = { _, movie -> movie.id }) { index, movie ->
                val itemModifier = when {
                    // The last-clicked match is checked first, so when the stored movie sits at
                    // index 0, that card carries lastClickedFR instead of restorerFR.
                    lastClickedId != null && movie.id == lastClickedId -> Modifier.focusRequester(lastClickedFR)
                    index == 0 -> Modifier.focusRequester(restorerFR)
                    else -> Modifier
                }
                // The click stores the id before onMovieClick runs, so the tracker already holds
                // it when the caller reacts. Without a trackerKey, only onMovieClick runs.
                ContinueWatchingCard(
                    movie = movie,
                    onClick = {
                        if (trackerKey != null) tracker?.set(trackerKey, movie.id)
                        onMovieClick(movie)
                    },
                    isTv = isTv,
                    modifier = itemModifier,
                )
            }
            // The see-all card exists only when a handler is given, and its fixed key must not
            // equal any movie id.
            if (onSeeAll != null) {
                item(key = "__cw_see_all__", contentType = "cw_see_all") {
                    ContinueWatchingSeeAllCard(isTv = isTv, onClick = onSeeAll)
                }
            }
        }
    }
}

/**
 * Items of the row as separate pieces: one card per movie (keyed by id), then the "see all" card.
 */
internal fun LazyListScope.addContinueWatchingItems(
    items: List<Movie>,
    onSeeAll: () -> Unit,
    trackerKey: String?,
    lastClickedId: String?,
    lastClickedFocus: FocusRequester,
    firstItemFocus: FocusRequester,
    lazyRow: FocusRequester,
    tracker: LastClickedTracker?,
    onMovieSelected: (Movie) -> Unit,
    isTv: Boolean,
) {
    // One ContinueWatchingRowItem holds all the arguments and renders any index through its
    // Content extension, so each item lambda passes only its index.
    val row = ContinueWatchingRowItem(
        items, trackerKey, lastClickedId, lastClickedFocus, firstItemFocus, lazyRow, tracker, onMovieSelected, isTv,
    )
    // Keys are the movie ids, as in ContinueWatchingRow, so the same uniqueness rule applies.
    this.items(items.size, key = { index -> items[index].id }, contentType = ContinueWatchingRowItemType(items)) { index ->
        with(row) { Content(index) }
    }
    // Unlike ContinueWatchingRow, this function always adds the see-all item, under the same key
    // and content type.
    item(key = "__cw_see_all__", contentType = "cw_see_all") {
        with(ContinueWatchingSeeAllItem(isTv, onSeeAll)) { Content() }
    }
}

/**
 * Card finale "Vedi tutto" della riga, con le stesse dimensioni delle card contenuto.
 */
@Composable
internal fun ContinueWatchingSeeAllCard(
    isTv: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same width and 16:9 ratio as ContinueWatchingCard on the same device type.
    val cardWidth = if (isTv) CW_CARD_WIDTH_TV_DP else CW_CARD_WIDTH_MOBILE_DP
    // Local focus flag, updated by onFocusChanged below. The Surface colours cover only the
    // container, so the circle and the label read this flag to switch to their focused look.
    var isFocused by remember { mutableStateOf(false) }

    // tvTouchClick receives the same onClick as the Surface. On TV the card grows to 1.06 when
    // focused, on mobile focusedScale stays 1.0, and a press shrinks it to 0.97 on both.
    Surface(
        onClick  = onClick,
        modifier = modifier
            .width(cardWidth.dp)
            .aspectRatio(16f / 9f)
            .onFocusChanged { isFocused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = Color(0xFF15131A),
            focusedContainerColor = Color(0xFF1D1B24),
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = if (isTv) 1.06f else 1.0f,
            pressedScale = 0.97f,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.08f)),
                shape  = RoundedCornerShape(12.dp),
            ),
            focusedBorder = Border(
                border = if (isTv) {
                    // The focused TV border is a 3 dp stroke with a red-white-red gradient, and
                    // mobile gets a plain 2 dp red stroke.
                    BorderStroke(
                        width = 3.dp,
                        brush = Brush.linearGradient(
                            listOf(CwBrandRed, Color.White, CwBrandRed.copy(alpha = 0.85f))
                        ),
                    )
                } else {
                    BorderStroke(width = 2.dp, color = CwBrandRed)
                },
                shape = RoundedCornerShape(12.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = Glow(
                elevationColor = CwBrandRed,
                elevation      = if (isTv) 32.dp else 16.dp,
            ),
        ),
    ) {
        // The content is centred both ways within the 16:9 area: an arrow in a circle, a 10 dp
        // gap, then the label.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The circle is 56 dp on TV and 46 dp on mobile, red when focused and faint white
            // otherwise.
            Box(
                modifier = Modifier
                    .size(if (isTv) 56.dp else 46.dp)
                    .background(
                        color = if (isFocused) CwBrandRed else Color.White.copy(alpha = 0.1f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForwardIos,
                    contentDescription = null,
                    modifier = Modifier.size(if (isTv) 22.dp else 18.dp),
                    tint = Color.White,
                )
            }
            Spacer(modifier = Modifier.height(10.dp))
            // The label is fully white when focused and at 80 % alpha otherwise.
            Text(
                text = "Vedi tutto",
                color = if (isFocused) Color.White else Color.White.copy(alpha = 0.8f),
                fontSize = if (isTv) 15.sp else 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Card di un singolo contenuto della riga "Continua a guardare".
 *
 * Layout:
 *     — Backdrop full-bleed con crossfade (poster se il backdrop manca).
 *     — Gradiente nero verticale (trasparente in alto → scuro in basso).
 *     — Logo TMDB in basso a sinistra (con fallback al testo).
 *     — Pulsante play centrato su cerchio scuro semitrasparente.
 *     — Barra di progresso rossa in fondo (visibile solo se watchProgress > 0.02).
 *     — Glow, bordo e scala al focus dal tema TV Material 3.
 */
@Composable
fun ContinueWatchingCard(
    movie: Movie,
    onClick: () -> Unit,
    isTv: Boolean,
    modifier: Modifier = Modifier,
) {
    val cardWidth = if (isTv) CW_CARD_WIDTH_TV_DP else CW_CARD_WIDTH_MOBILE_DP
    // sanitizeContentTitle runs again only when name or isSeries changes. Its result serves as the
    // image description, the play button label and the fallback title.
    val cleanName = remember(movie.name, movie.isSeries) {
        sanitizeContentTitle(movie.name, movie.isSeries)
    }
    // TV and mobile sizes for the play button, its icon, the logo, the progress bar and the title
    // text.
    val playBtnSize: Dp   = if (isTv) 58.dp else 46.dp
    val playIconSize: Dp  = if (isTv) 32.dp else 26.dp
    val logoHeight: Dp    = if (isTv) 38.dp else 30.dp
    val progressHeight: Dp = if (isTv) 5.dp  else 3.5.dp
    val titleFontSize     = if (isTv) 17.sp  else 14.sp
    val titleLineHeight   = if (isTv) 20.sp  else 16.sp

    // The backdrop is tried first, and a blank backdrop falls back to the poster. If both are
    // blank, the plain box below is drawn instead of an image.
    val thumbnail = movie.backdropUri.takeIf { it.isNotBlank() } ?: movie.posterUri

    // The container colour is the same whether focused or not, so focus shows only through scale,
    // border and glow. The rest matches the see-all card.
    Surface(
        onClick  = onClick,
        modifier = modifier
            .width(cardWidth.dp)
            .aspectRatio(16f / 9f)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor        = Color(0xFF15131A),
            focusedContainerColor = Color(0xFF15131A),
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = if (isTv) 1.06f else 1.0f,
            pressedScale = 0.97f,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                shape  = RoundedCornerShape(12.dp),
            ),
            focusedBorder = Border(
                border = if (isTv) {
                    BorderStroke(
                        width = 3.dp,
                        brush = Brush.linearGradient(
                            listOf(CwBrandRed, Color.White, CwBrandRed.copy(alpha = 0.85f))
                        ),
                    )
                } else {
                    BorderStroke(width = 2.dp, color = CwBrandRed)
                },
                shape = RoundedCornerShape(12.dp),
            ),
        ),
        glow = ClickableSurfaceDefaults.glow(
            focusedGlow = androidx.tv.material3.Glow(
                elevationColor = CwBrandRed,
                elevation      = if (isTv) 32.dp else 16.dp,
            ),
        ),
    ) {
        // Children stack in order (image, gradient, play button, logo or title, progress bar), and
        // each later one draws over the earlier ones.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Backdrop full-bleed
            if (thumbnail.isNotBlank()) {
                // Crop fills the 16:9 box and trims the extra height of a poster, and the loaded
                // image fades in over 150 ms.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(thumbnail)
                        .crossfade(150)
                        .build(),
                    contentDescription = cleanName,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF15131A)),
                )
            }

            // Gradiente nero verticale
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            0.55f to Color.Black.copy(alpha = 0.35f),
                            1.0f to Color.Black.copy(alpha = 0.88f),
                        ),
                    ),
            )

            // Pulsante play centrato
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(playBtnSize)
                    .background(
                        color = Color.Black.copy(alpha = 0.42f),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Described for accessibility as "Riprendi" followed by the cleaned name.
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = "Riprendi $cleanName",
                    tint = Color.White,
                    modifier = Modifier.size(playIconSize),
                )
            }

            // Logo TMDB (o titolo come fallback) in basso a sinistra
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .padding(start = 12.dp, end = 12.dp, bottom = 10.dp),
            ) {
                // A blank logo URL counts as missing, and the cleaned name is shown instead. If
                // that name is blank too, the bottom-left area stays empty.
                val logoUrl = movie.tmdbLogoUrl.takeIf { it.isNotBlank() }
                if (logoUrl != null) {
                    // Fit keeps the logo's proportions inside a box that is logoHeight tall and
                    // two thirds of the padded width, anchored bottom-left.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(logoUrl)
                            .crossfade(150)
                            .build(),
                        contentDescription = cleanName,
                        contentScale = ContentScale.Fit,
                        alignment = Alignment.BottomStart,
                        modifier = Modifier
                            .height(logoHeight)
                            .fillMaxWidth(0.66f),
                    )
                } else if (cleanName.isNotBlank()) {
                    // The fallback title is bold white with a dark shadow for contrast over the
                    // gradient, cut to two lines with an ellipsis.
                    Text(
                        text = cleanName,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = titleFontSize,
                            fontWeight = FontWeight.Bold,
                            lineHeight = titleLineHeight,
                            shadow = Shadow(
                                color = Color.Black.copy(alpha = 0.9f),
                                offset = Offset(0f, 1f),
                                blurRadius = 6f,
                            ),
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            // Barra di progresso in fondo
            val progress = movie.watchProgress.coerceIn(0f, 1f)
            // Progress is first clamped to 0..1, so 1.4 becomes 1.0. The bar shows only above
            // 0.02, so a value of 0.02 itself or of 0 draws nothing.
            if (progress > 0.02f) {
                // The track spans the full width with 12 dp bottom corners that match the card
                // shape, and clip keeps the fill inside them.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(progressHeight)
                        .clip(
                            RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 0.dp,
                                bottomStart = 12.dp,
                                bottomEnd = 12.dp,
                            )
                        )
                        .background(Color.White.copy(alpha = 0.22f)),
                ) {
                    // The fill width is the progress fraction of the track, so 0.5 on a 320 dp TV
                    // card gives 160 dp of red.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(progress)
                            .height(progressHeight)
                            .background(CwBrandRed),
                    )
                }
            }
        }
    }
}
