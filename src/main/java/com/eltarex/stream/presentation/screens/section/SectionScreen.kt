/*
 * Renders one catalog section, chosen by slug, as a scrolling column for phone and TV layouts.
 * SectionScreen starts loading through the view model, collects its UI state and continue-watching
 * list, and picks a SectionMood for the slug. It shows a skeleton while loading. Once Ready,
 * SectionContent builds the list from the state's sections when there are any, and otherwise falls
 * back to a fixed layout: hero, continue row, recent row and category rows. Top-bar visibility is
 * coupled to scroll position in both directions, so scrolling away hides the bar and the bar
 * becoming visible scrolls the list back to the top.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.data.repositories.SectionCategoryRow
import com.eltarex.stream.presentation.common.SkeletonHomeScreen
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.utils.tvLazyColumnUpGuard
import kotlinx.coroutines.launch

@Composable
fun SectionScreen(
    slug: String,
    onMovieClick: (Movie) -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit,
    topBarVisible: Boolean,
    viewModel: SectionViewModel = hiltViewModel(),
) {
    // Keyed on slug, so load runs once per distinct slug. A new slug cancels the previous effect
    // and loads again, while recompositions with the same slug do not reload.
    LaunchedEffect(slug) { viewModel.load(slug) }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Collected separately from uiState, so the continue row can change without the rest of the
    // Ready state changing.
    val continueWatching by viewModel.continueWatching.collectAsStateWithLifecycle()
    // Keyed on slug so the mood lookup is redone only when the section changes, not on every
    // recomposition.
    val mood = remember(slug) { SectionMood.forSlug(slug) }
    // Exact matches only: "anime-serie-tv-e-film" gives false even though SectionMood has a case
    // for it.
    val isAnime = slug == "anime" || slug == "anime-ita" || slug == "anime-sub-ita"

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(InkAbyss),
        contentAlignment = Alignment.TopStart,
    ) {
        // Binding uiState to a local val lets the Ready branch smart-cast and read its fields.
        when (val state = uiState) {
            is SectionUiState.Loading -> SkeletonHomeScreen(modifier = Modifier.fillMaxSize())
            is SectionUiState.Ready ->
                SectionContent(
                    mood = mood,
                    recentLabel = state.recentLabel,
                    recent = state.recent,
                    categoryRows = state.categoryRows,
                    sections = state.sections,
                    continueWatching = continueWatching,
                    onMovieClick = onMovieClick,
                    onScroll = onTopBarVisibilityChange,
                    isTopBarVisible = topBarVisible,
                    isAnime = isAnime,
                    modifier = Modifier.fillMaxSize(),
                )
        }
    }
}

/**
 * Lays out the Ready state and wires list scrolling to the caller's top bar; sections, when
 * non-empty, take priority over recent and categoryRows.
 */
@Composable
private fun SectionContent(
    mood: SectionMood,
    recentLabel: String,
    recent: List<Movie>,
    categoryRows: List<SectionCategoryRow>,
    sections: List<HomeSection> = emptyList(),
    continueWatching: List<Movie> = emptyList(),
    onMovieClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    isTopBarVisible: Boolean,
    isAnime: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // This one list state is shared by the top-bar flag, the scroll-to-top effect, the up-guard
    // and the recent row item.
    val state = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // step. In the fallback layout, index 0 is the hero and 1 its divider, so once item 2 is first
    // visible the flag becomes false.
    val shouldShowTopBar by remember { derivedStateOf { state.firstVisibleItemIndex <= 1 } }
    // Reports each flip to the caller, including the initial value on first composition.
    LaunchedEffect(shouldShowTopBar) { onScroll(shouldShowTopBar) }
    // When the caller makes the bar visible, the list animates back to item 0. At first
    // composition this is already the top, so nothing moves. Afterwards it keeps the shown bar and
    // the hero in step.
    LaunchedEffect(isTopBarVisible) {
        if (isTopBarVisible) state.animateScrollToItem(0)
    }

    // Only the fallback hero uses this; the section-driven hero item receives the whole recent
    // list instead.
    val hero = recent.firstOrNull()
    // Counts every movie in recent plus every category row, duplicates included; for example, 10
    // recent plus rows of 20 and 15 gives 45.
    val totalItems = recent.size + categoryRows.sumOf { it.movies.size }

    LazyColumn(
        state = state,
        contentPadding = PaddingValues(bottom = 120.dp),
        modifier = modifier.tvLazyColumnUpGuard(
            atTopProvider = { shouldShowTopBar },
            onUpAtTop = {
                scope.launch {
                    // animateScrollToItem suspends until the scroll ends, so the bar is reported
                    // visible only after the list is back at the top.
                    state.animateScrollToItem(0)
                    onScroll(true)
                }
            },
        ),
        verticalArrangement = Arrangement.spacedBy(0.dp),
    ) {
        // Any non-empty sections list switches to the section-driven layout; categoryRows and
        // recentLabel are then not read at all.
        if (sections.isNotEmpty()) {
            // Section types other than "hero", "row" and "banner" emit nothing. LazyColumn keys
            // must be unique, so section ids must not repeat across rows and banners.
            sections.forEach { section ->
                when (section.type) {
                    "hero" -> {
                        // The "hero_" prefix keeps this key apart from row and banner keys, which
                        // use the bare section id.
                        item(key = "hero_${section.id}") { SectionHeroItem(mood, section, recent)(this) }
                        // Dividers have no key, so they are identified by position.
                        item { Divider(modifier = Modifier.padding(horizontal = 16.dp).alpha(0.5f)) }
                    }
                    "row" -> {
                        // A "continue" source swaps in the separately collected continue-watching
                        // list. An empty source drops both the row and its divider, so no stray
                        // divider remains.
                        val src = if (section.sourceKind == "continue") continueWatching else section.items
                        if (src.isNotEmpty()) {
                            item(key = section.id, contentType = "row") {
                                SectionMoviesItem(section, src, isAnime, onMovieClick)(this)
                            }
                            item { Divider(modifier = Modifier.padding(horizontal = 16.dp).alpha(0.5f)) }
                        }
                    }
                    "banner" -> if (!section.bannerImage.isNullOrBlank()) {
                        // Only emitted when bannerImage is neither null nor blank, and unlike rows
                        // it gets no divider after it.
                        item(key = section.id, contentType = "banner") { SectionBannerItem(section)(this) }
                    }
                }
            }
        } else {
        // The fallback hero is keyed by the mood's display name, which is fixed for a given slug.
        item(key = "hero_${mood.display}") {
            SectionHero(mood, hero, totalItems)
        }
            item { Divider(modifier = Modifier.padding(horizontal = 16.dp).alpha(0.5f)) }

        if (continueWatching.isNotEmpty()) {
                // The fixed keys "row-continue" and "row-recent" share the "row-" prefix with
                // category keys, so no category may be named "continue" or "recent".
                item(key = "row-continue", contentType = "row") { SectionContinueItem(continueWatching, mood, onMovieClick)(this) }
            item { Divider(modifier = Modifier.padding(horizontal = 16.dp).alpha(0.5f)) }
        }

            // Skipped entirely when there is nothing recent. The hero then has no backdrop either,
            // since it takes the first recent title.
            if (recent.isNotEmpty()) {
                item(key = "row-recent", contentType = "row") {
                    // Unlike the other rows, this one also receives the scope, the list state and
                    // onScroll.
                    SectionRecentRowItem(mood, recent, recentLabel, isAnime, scope, state, onScroll, onMovieClick)(this)
                }
                item { Divider(modifier = Modifier.padding(horizontal = 16.dp).alpha(0.5f)) }
            }

            // Rows with no movies are skipped, but the index still counts them. With rows [A
            // empty, B], B's spacer receives index 1.
            categoryRows.forEachIndexed { index, row ->
                if (row.movies.isNotEmpty()) {
                    // Null for slugs without a dubbed or subtitled variant.
                    val audioLabel = audioLabelForSlug(row.slug)
                    // Keyed by row name, so two category rows with the same name would collide.
                    item(key = "row-${row.name}", contentType = "row") { SectionCategoryRowItem(row, isAnime, audioLabel, mood, onMovieClick)(this) }
                    item { SectionRowSpacer(index) }
                }
            }
        }
    }
}

/** Audio badge shown on a category row, derived from the row's slug. */
private fun audioLabelForSlug(slug: String?): String? = when (slug) {
    "serie-tv-ita" -> "ITA"
    "anime-ita" -> "ITA"
    "serie-tv-sub-ita", "anime-sub-ita" -> "SUB-ITA"
    else -> null
}

// ── Read-only section hero ──────────────────────────────────────────
// Backdrop + eyebrow + display title, with no interactive elements.
// The backdrop is the first title of the recent list.

@Composable
internal fun SectionHero(
    mood: SectionMood,
    hero: Movie?,
    totalCount: Int,
) {
    // Mobile / narrow layouts use a smaller hero; wide layouts keep the full size.
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Compact applies on mobile or when the available width is under 620dp; a 960dp-wide TV
        // layout keeps the full 380dp hero with a 96sp title.
        val compact = isMobileDevice() || maxWidth < 620.dp
        val heroHeight = if (compact) 240.dp else 380.dp
        val padH = if (compact) 20.dp else 56.dp
        val padTop = if (compact) 24.dp else 56.dp
        val titleSize = if (compact) 52.sp else 96.sp
        // The line height is set slightly below the font size so that wrapped display titles sit
        // tightly.
        val titleLineHeight = if (compact) 50.sp else 88.sp

    Box(
        modifier = Modifier
                .fillMaxWidth()
                .height(heroHeight),
            contentAlignment = Alignment.TopStart,
        ) {
            // Backdrop from the first recent title.
            if (hero != null && hero.backdropUri.isNotBlank()) {
                // The context is needed to build the Coil request, and the 180 ms crossfade
                // softens the image's arrival. Without a usable backdrop, only the gradients over
                // the InkAbyss background show.
                val ctx = LocalContext.current
                AsyncImage(
                    model = ImageRequest.Builder(ctx)
                        .data(hero.backdropUri)
                        .crossfade(180)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
            // Bottom-up dissolve into the page background.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f    to Color.Black.copy(alpha = 0.30f),
                            0.45f to Color.Black.copy(alpha = 0.20f),
                            0.85f to InkAbyss.copy(alpha = 0.85f),
                            1f    to InkAbyss,
                        ),
                    ),
            )
            // Left-to-right fade behind the eyebrow and title.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.horizontalGradient(
                            0f   to InkAbyss.copy(alpha = 0.55f),
                            0.5f to Color.Transparent,
                            1f   to Color.Transparent,
                        ),
                    ),
            )

            // Arrangement.Bottom pins the text block to the bottom of the hero above the 28dp
            // padding, so the top padding only matters when the text is tall enough to fill the
            // height.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = padH, end = padH, top = padTop, bottom = 28.dp),
                verticalArrangement = Arrangement.Bottom,
            ) {
                // Eyebrow — accent rule + mood label.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // A 32×2dp bar in the mood accent sits before the eyebrow label.
                    Box(
                        Modifier
                            .width(32.dp)
                            .height(2.dp)
                            .background(mood.accent),
                    )
    Text(
                        text = mood.eyebrow,
                        color = mood.accent,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 2.6.sp,
                    )
                }
                // The spacers set the vertical rhythm of eyebrow, title, tagline and count.
                Spacer(Modifier.height(10.dp))
                // Display title in BebasNeue; smaller on compact layouts.
    Text(
                    text = mood.display,
                    color = TextHi,
                    fontSize = titleSize,
                    fontWeight = FontWeight.Black,
                    fontFamily = BebasNeue,
                    letterSpacing = (-2).sp,
                    lineHeight = titleLineHeight,
                )
                Spacer(Modifier.height(8.dp))
                // The tagline is capped at 60% of the width so it wraps before reaching the photo
                // side that the horizontal gradient leaves clear.
                Text(
                    text = mood.tagline,
                    color = TextMid,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 21.sp,
                    modifier = Modifier.fillMaxWidth(0.6f),
                )
                // Only a positive count is shown, so a section with no recent or category titles
                // shows no count line.
                if (totalCount > 0) {
                    Spacer(Modifier.height(8.dp))
    Text(
                        text = "$totalCount titoli nel catalogo",
                        color = TextLow,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.2.sp,
                    )
                }
            }
        }
    }
}

// ─── Mood ───────────────────────────────────────────────────────────

private val InkAbyss = Color(0xFF0A0809)
/**
 * TextHi is the opaque base colour; TextMid and TextLow are dimmer variants of it.
 */
private val TextHi = Color(0xFFF3EFEA)
/**
 * copy(alpha) replaces the 0xCC alpha entirely, so the final alpha is 0.62 here and 0.40 below.
 */
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.62f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.40f)

/**
 * Every mood uses BrandRed as its accent except "kids", and all of them use BrandGold as
 * accentAlt.
 */
private val BrandRed = Color(0xFFE50914)
private val BrandGold = Color(0xFFD9A33A)

/**
 * Holds the per-section strings and colours: display is the large title, eyebrow the small label
 * above it and tagline the line below it.
 */
data class SectionMood(
    val display: String,
    val eyebrow: String,
    val tagline: String,
    val accent: Color,
    val accentAlt: Color,
) {
    companion object {
        /**
         * Slugs are matched exactly, and "tv" and "shows" share one mood. Any other slug gets a
         * generic mood whose title capitalises only the first character and turns hyphens into
         * spaces, so "documentari-natura" becomes "Documentari natura".
         */
        fun forSlug(slug: String): SectionMood = when (slug) {
            "netflix-italia" -> SectionMood(
                display = "Netflix Italia",
                eyebrow = "IN ITALIA SU NETFLIX",
                tagline = "Titoli sbloccati nel catalogo italiano in questo periodo",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "film-4k" -> SectionMood(
                display = "Film 4K",
                eyebrow = "CATALOGO",
                tagline = "Film 4K — Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "movies" -> SectionMood(
                display = "Cinema",
                eyebrow = "CATALOGO · FILM",
                tagline = "Lungometraggi, opere prime, classici restaurati. Dalla sala al divano.",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "anime" -> SectionMood(
                display = "Anime",
                eyebrow = "CATALOGO",
                tagline = "Anime — Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "tv", "shows" -> SectionMood(
                display = "Serie",
                eyebrow = "CATALOGO · SERIE TV",
                tagline = "Narrazioni lunghe, stagioni complete. Personaggi che restano.",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "kids" -> SectionMood(
                display = "Famiglia",
                eyebrow = "CATALOGO · KIDS",
                tagline = "Avventure per tutte le età. Niente paura, solo meraviglia.",
                accent = Color(0xFF6BB6E8),
                accentAlt = BrandGold,
            )
            "anime-ita" -> SectionMood(
                display = "Anime ITA",
                eyebrow = "CATALOGO",
                tagline = "Anime doppiati in italiano",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "anime-sub-ita" -> SectionMood(
                display = "Anime SUB ITA",
                eyebrow = "CATALOGO",
                tagline = "Anime sottotitolati in italiano",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "serie-tv" -> SectionMood(
                display = "Serie TV",
                eyebrow = "CATALOGO",
                tagline = "Serie TV — Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "serie-tv-ita" -> SectionMood(
                display = "Serie TV ITA",
                eyebrow = "CATALOGO",
                tagline = "Serie TV — Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "serie-tv-sub-ita" -> SectionMood(
                display = "Serie TV SUB ITA",
                eyebrow = "CATALOGO",
                tagline = "Serie TV — Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            "anime-serie-tv-e-film" -> SectionMood(
                display = "All your anime, serie tv and movies",
                eyebrow = "CATALOGO",
                tagline = "All your all",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
            else -> SectionMood(
                display = slug.replaceFirstChar { it.uppercase() }.replace('-', ' '),
                eyebrow = "CATALOGO",
                tagline = "Sfoglia e guarda",
                accent = BrandRed,
                accentAlt = BrandGold,
            )
        }
    }
}
