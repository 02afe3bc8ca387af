/*
 * Shows one streaming platform's catalogue as a poster grid driven by PlatformDetailViewModel,
 * whose state is collected with lifecycle awareness and loaded again whenever the slug changes.
 * The screen stacks a backdrop slideshow, then a grid, then a full-screen spinner. On mobile or
 * narrow windows the grid is the compact variant; otherwise it is a five-column TV grid. Both
 * grids put the same header first across a full row, then one PosterCard per movie, then a row
 * spinner while more titles load. The brand colour parsed from the state goes to the spinners and
 * the header background.
 */
package com.eltarex.stream.presentation.screens.platforms

import android.graphics.Color as AndroidColor
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.common.CinematicBackdropSlideshow
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Entry point for one platform, identified by slug; onMovieClick reaches every poster in either
 * layout, and onScroll is only ever called with true.
 */
@Composable
fun PlatformDetailScreen(
    slug: String,
    onMovieClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit = {},
    viewModel: PlatformDetailViewModel = hiltViewModel()
) {
    // Collecting with lifecycle awareness stops reading the flow while the screen is below the
    // started state; every branch below reads name, total, logos, movies and loading from this
    // single snapshot.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on slug, so load runs on first composition and again only when the slug changes, not
    // on every recomposition.
    LaunchedEffect(slug) {
        viewModel.load(slug)
    }

    val context = LocalContext.current
    // Keyed on Unit, so this runs once per entry into composition and reports true regardless of
    // any scrolling.
    LaunchedEffect(Unit) {
        onScroll(true)
    }

    // The state colour is a string handed to Android's parser; null skips parsing, and a string
    // the parser rejects throws, which runCatching turns into null. For example, "#00A8E1" becomes
    // that opaque colour, while "xyz" falls back to the fixed default.
    val brandColor =
        state.color?.let { runCatching { Color(AndroidColor.parseColor(it)) }.getOrNull() } ?: Color(0xFFE50914)

    // Children of this Box are drawn in order, so the slideshow sits at the back, the grid above
    // it and the initial spinner on top.
    Box(Modifier.fillMaxSize().background(Color(0xFF050505))) {
        // The backdrop receives only the slug, so it does not wait for the loaded state.
        CinematicBackdropSlideshow(
            platform = slug,
        )

        // BoxWithConstraints exposes maxWidth, which both picks the layout and sizes the compact
        // column count.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // Mobile devices always get the compact grid; other devices get it only below 620dp of
            // width.
            if (isMobileDevice() || maxWidth < 620.dp) {
                // loadingMore is true only when titles are already shown, leaving the empty case
                // to the full-screen spinner at the end of this function.
                PlatformDetailGridCompact(
                    list = state.movies,
                    loadingMore = state.loading && state.movies.isNotEmpty(),
                    name = state.name,
                    total = state.total,
                    slug = slug,
                    logoSvg = state.logoSvg,
                    logo = state.logo,
                    domain = state.domain,
                    brandColor = brandColor,
                    columns = (maxWidth / 132.dp).toInt().coerceIn(3, 6),
                    onMovieClick = onMovieClick,
                )
            } else {
                // Holds whether focus is anywhere inside the grid, header included, because
                // hasFocus is also true when a descendant is focused; posters read it to decide
                // whether to dim.
                val focusedId = remember { mutableStateOf(false) }
                // The parent part goes on the grid and the child part on each poster, so both must
                // come from this one instance.
                val initialFocus = createInitialFocusRestorerModifiers()

                // A fixed five columns on TV, whatever the width.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    modifier = Modifier
                        .fillMaxSize()
                        .onFocusChanged { focusedId.value = it.hasFocus }
                        .then(initialFocus.parentModifier),
                    contentPadding = PaddingValues(start = 56.dp, top = 56.dp, end = 56.dp, bottom = 80.dp),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    // The header's span of maxLineSpan makes it fill a whole row, so the posters
                    // start on the next row.
                    item(key = "platform_header", span = { GridItemSpan(maxLineSpan) }) {
                        PlatformHeader(
                            slug = slug,
                            brandColor = brandColor,
                            state = state,
                        )
                    }

                    // Movie ids serve as lazy item keys, so they must be unique within the list; a
                    // repeated key makes the lazy grid throw.
                    itemsIndexed(
                        items = state.movies,
                        key = { _, movie -> movie.id }
                    ) { _, movie ->
                        MoviePosterItem(
                            movie = movie,
                            initialFocus = initialFocus,
                            onMovieClick = onMovieClick,
                            focusedId = focusedId
                        )
                    }

                    // The trailing spinner appears only when there are titles above it; with none,
                    // the overlay at the end of this function shows instead.
                    if (state.loading && state.movies.isNotEmpty()) {
                        item(key = "loading_more", span = { GridItemSpan(maxLineSpan) }) {
                            LoadingMoreItem(brandColor)
                        }
                    }
                }
            }
        }

        // Full-screen spinner for the first load, when nothing is shown yet; the two spinner
        // conditions never hold together.
        if (state.loading && state.movies.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = brandColor)
            }
        }
    }
}

/**
 * Focusable 2:3 poster with its title below. The poster is dimmed to 0.4 alpha only when available
 * is true and this poster lacks focus; with available false it always stays at full alpha.
 */
@Composable
internal fun PosterCard(
    movie: Movie,
    available: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Local per-card focus flag; it drives both the poster alpha and the title style.
    val isFocused = remember { mutableStateOf(false) }
    // Animates over 180ms between 1 and 0.4. Reading alpha inside the graphicsLayer block below
    // defers the read to the draw layer instead of recomposing the card.
    val alpha by animateFloatAsState(
        targetValue = if (isFocused.value || !available) 1f else 0.4f,
        animationSpec = tween(180),
        label = "poster_alpha"
    )

    // The title is a sibling below the Surface, so the focused scale of 1.12 enlarges only the
    // poster.
    Column {
        Surface(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .onFocusChanged { isFocused.value = it.isFocused }
                .graphicsLayer { this.alpha = alpha }
                .tvTouchClick(onClick = onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1.12f,
                pressedScale = 0.97f,
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                    shape = RoundedCornerShape(8.dp)
                ),
                focusedBorder = Border(
                    border = BorderStroke(
                        3.dp,
                        Brush.linearGradient(
                            listOf(
                                Color(0xFFE50914),
                                Color.White,
                                Color(0xFFE50914).copy(alpha = 0.85f)
                            )
                        )
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevation = 36.dp,
                    elevationColor = Color(0xFFE50914)
                )
            )
        ) {
            // A blank posterUri, including one made only of spaces, skips the image request
            // entirely.
            if (movie.posterUri.isNotBlank()) {
                val context = LocalContext.current
                // Decoding at 360x540 keeps the 2:3 ratio of the card and caps memory per poster;
                // crossfade fades the image in over 220ms.
                val posterRequest = ImageRequest.Builder(context)
                    .data(movie.posterUri)
                    .size(360, 540)
                    .crossfade(220)
                    .build()
                // Placeholder and error use the same dark painter, remembered so it is not rebuilt
                // on each recomposition, so a failed load looks like a poster still loading.
                AsyncImage(
                    model = posterRequest,
                    contentDescription = movie.name,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = remember { ColorPainter(Color(0xFF1A1A1A)) },
                    error = remember { ColorPainter(Color(0xFF1A1A1A)) },
                    contentScale = ContentScale.Crop
                )
            } else {
                // Shown when there is no poster URI: the first 15 characters of the name on the
                // same dark fill.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF1A1A1A)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = movie.name.take(15),
                        color = Color.White.copy(alpha = 0.5f),
                    )
                }
            }
        }

        // The full name, limited to two lines with an ellipsis; it turns bold and fully white
        // while the poster has focus.
        Text(
            text = movie.name,
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium.copy(
                color = if (isFocused.value) Color.White else Color.White.copy(alpha = 0.75f),
                fontSize = 12.sp,
                fontWeight = if (isFocused.value) FontWeight.Bold else FontWeight.SemiBold,
                lineHeight = 15.sp,
            ),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/**
 * Grid for phones and narrow windows. Callers pass 3 to 6 columns, derived as maxWidth / 132dp:
 * 400dp gives 3, 600dp gives 4, and 1000dp gives 7, capped to 6.
 */
@Composable
private fun PlatformDetailGridCompact(
    list: List<Movie>,
    loadingMore: Boolean,
    name: String?,
    total: Int,
    slug: String,
    logoSvg: String?,
    logo: String?,
    domain: String?,
    brandColor: Color,
    columns: Int,
    onMovieClick: (Movie) -> Unit,
) {
    // statusBarsPadding keeps the header clear of the status bar on phones, which the TV grid does
    // not apply.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Its key differs from the TV header's, so each grid keeps its own item identity.
        item(key = "platform_header_compact", span = { GridItemSpan(maxLineSpan) }) {
            CompactPlatformHeader(
                name = name,
                slug = slug,
                total = total,
                logoSvg = logoSvg,
                logo = logo,
                domain = domain,
                brandColor = brandColor,
            )
        }

        itemsIndexed(
            items = list,
            key = { _, movie -> movie.id }
        ) { _, movie ->
            CompactMoviePosterItem(movie, onMovieClick)
        }

        // The caller sets loadingMore only when loading and the list is non-empty.
        if (loadingMore) {
            item(key = "loading_more_compact", span = { GridItemSpan(maxLineSpan) }) {
                LoadingMoreItem(brandColor)
            }
        }
    }
}

/**
 * Branded header card used by both grids. The logo choice runs in order: a bundled local logo,
 * then a remote logo, then the name set as a large wordmark.
 */
@Composable
private fun CompactPlatformHeader(
    name: String?,
    slug: String,
    total: Int,
    logoSvg: String?,
    logo: String?,
    domain: String?,
    brandColor: Color,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(118.dp)
            .clip(RoundedCornerShape(18.dp))
            .cinematicBrandBackground(slug = slug, brandColor = brandColor),
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // A non-null result is a drawable resource id, used by painterResource below.
            val staticLogo = localBrandLogoOverride(slug)
            // True when any logo source exists; the name line below then shows the name, because
            // no wordmark already does.
            val hasAssetOrText = staticLogo != null || !(logoSvg ?: logo).isNullOrBlank()

            // Built once as a lambda so it can serve both as the last branch here and as the
            // fallback BrandLogoImage draws.
            val fallbackTitle: @Composable () -> Unit = {
                Text(
                    text = (name ?: slug).uppercase(),
                    style = MaterialTheme.typography.displaySmall.copy(
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = BebasNeue,
                        letterSpacing = 2.sp,
                    ),
                )
            }

            // The bundled logo is tinted white with SrcIn, so only its shape shows, in white, over
            // the brand background.
            if (staticLogo != null) {
                Image(
                    painter = painterResource(staticLogo),
                    contentDescription = name,
                    modifier = Modifier.height(44.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                )
            } else if (!(logoSvg ?: logo).isNullOrBlank()) {
                // logo is passed first and logoSvg as the secondary URL; fallbackTitle is handed
                // over for BrandLogoImage to draw when it cannot show a logo.
                BrandLogoImage(
                    url = logo,
                    secondaryUrl = logoSvg,
                    contentDescription = name,
                    domain = domain,
                    fallback = fallbackTitle,
                    modifier = Modifier.height(44.dp),
                )
            } else {
                // Reached only when there is no local logo and no remote URL, so the wordmark is
                // the only place the name appears.
                fallbackTitle()
            }

            Column {
                // For example, with no local logo and both URLs null, the wordmark shows the name
                // and this line is skipped, so the name is not shown twice.
                if (hasAssetOrText) {
                    Text(
                        text = name ?: slug,
                        style = MaterialTheme.typography.displaySmall.copy(
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Black,
                        ),
                    )
                }
                // The count comes straight from total, so it can differ from how many posters are
                // loaded so far.
                Text(
                    text = "$total titoli disponibili",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = Color.White.copy(alpha = 0.75f),
                        fontSize = 12.sp,
                    ),
                )
            }
        }
    }
}

/** Header of the TV grid: the platform's logo or wordmark, its name and how many titles it has. */
@Composable
private fun PlatformHeader(slug: String, brandColor: Color, state: PlatformDetailViewModel.State) {
    // Delegates to the compact header, so the TV and compact layouts share one header look.
    CompactPlatformHeader(
        name = state.name,
        slug = slug,
        total = state.total,
        logoSvg = state.logoSvg,
        logo = state.logo,
        domain = state.domain,
        brandColor = brandColor,
    )
}

/**
 * Poster of the TV grid. While the grid holds focus ([focusedId]) the posters that are not focused
 * are dimmed; every poster carries the restorer's child modifier, so focus entering the grid for the
 * first time lands on the first one.
 */
@Composable
private fun MoviePosterItem(
    movie: Movie,
    initialFocus: FocusRequesterModifiers,
    onMovieClick: (Movie) -> Unit,
    focusedId: MutableState<Boolean>,
) {
    // Reading focusedId.value here makes each poster recompose when focus enters or leaves the
    // grid, switching dimming on and off for all posters together.
    PosterCard(
        movie = movie,
        available = focusedId.value,
        modifier = initialFocus.childModifier,
        onClick = { onMovieClick(movie) },
    )
}

/** Poster of the compact grid. */
@Composable
private fun CompactMoviePosterItem(movie: Movie, onMovieClick: (Movie) -> Unit) {
    // Passing false means compact posters never dim, whatever their focus.
    PosterCard(movie = movie, available = false, onClick = { onMovieClick(movie) })
}

/** Spinner in the brand colour below the grid while more titles load. */
@Composable
private fun LoadingMoreItem(brandColor: Color) {
    // The caller gives this item a full-row span; the 28dp spinner is centred with 20dp above and
    // below.
    Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = brandColor, modifier = Modifier.size(28.dp))
    }
}
