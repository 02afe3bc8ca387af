/*
 * Shows one collection picked by slug, as a header followed by a grid of numbered posters. The
 * screen asks the view model to load the slug and collects its state. It then picks one of four
 * outcomes: the collection grid, a loading indicator, an error, or a not-found message. The grid
 * has 3 or 6 columns depending on device and width. The header and the poster cells are drawn
 * through item wrappers whose `Content` is invoked with `with`. `HeroHeader`, `HeroHeaderCompact`
 * and `CollectionPosterCard` below are the reusable pieces for header and poster layouts.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.CollectionDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Accent for the AI label and its icon.
 */
private val Gold = Color(0xFFE6A700)
/**
 * Page background, and the colour the header gradients fade into so the backdrop blends with the
 * grid.
 */
private val InkAbyss = Color(0xFF0A0809)

/**
 * One AI collection: a header with its name and description, then its titles as numbered posters.
 */
@Composable
fun CollectionDetailScreen(
    collectionSlug: String,
    openMovieDetails: (Movie) -> Unit,
    navigateUp: () -> Unit,
    onTopBarVisibilityChange: (Boolean) -> Unit = {},
    viewModel: CollectionDetailViewModel = hiltViewModel(),
) {
    // Keyed on the slug, so it runs once on entry and again only when the slug changes, not on
    // every recomposition.
    LaunchedEffect(collectionSlug) { viewModel.load(collectionSlug) }
    // Keyed on `Unit`, so the top bar is requested visible once each time this screen enters
    // composition.
    LaunchedEffect(Unit) { onTopBarVisibilityChange(true) }
    // Back goes straight to `navigateUp`.
    BackHandler(onBack = navigateUp)
    val state by viewModel.state.collectAsStateWithLifecycle()

    BoxWithConstraints(modifier = Modifier.fillMaxSize().background(InkAbyss)) {
        // Compact on mobile or when narrower than 620dp; for example, a 600dp-wide window gets 3
        // columns and the smaller paddings and gaps.
        val compact = isMobileDevice() || maxWidth < 620.dp
        val data = state.collection
        when {
            // The collection is checked before `loading`. A reload through `load` keeps the
            // previous collection in the copied state, so the grid stays visible instead of
            // switching to the loading indicator.
            data != null -> LazyVerticalGrid(
                columns = if (compact) GridCells.Fixed(3) else GridCells.Fixed(6),
                contentPadding = if (compact) {
                    PaddingValues(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 32.dp)
                } else {
                    PaddingValues(start = 56.dp, end = 56.dp, top = 40.dp, bottom = 64.dp)
                },
                verticalArrangement = Arrangement.spacedBy(if (compact) 14.dp else 22.dp),
                horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 16.dp),
            ) {
                // The header spans `maxLineSpan`, so it fills a whole row whether the grid has 3
                // or 6 columns; the fixed key keeps it distinct from the title keys.
                item(key = "header", span = { GridItemSpan(maxLineSpan) }) {
                    if (compact) {
                        with(CompactHeroHeaderItem(data)) { Content() }
                    } else {
                        with(HeroHeaderItem(data)) { Content() }
                    }
                }
                // Exactly one of these two wrappers is non-null, chosen from the same `compact`
                // flag, which is what makes the `!!` below hold.
                val gridItem = if (compact) null else MovieGridItem(data, openMovieDetails)
                val compactItem = if (compact) CompactMovieGridItem(data, openMovieDetails) else null
                // Cells are keyed by title id, so ids must be unique within one collection, as
                // lazy grid keys require.
                items(count = data.items.size, key = { index -> data.items[index].id }) { index ->
                    if (gridItem != null) with(gridItem) { Content(index) }
                    else with(compactItem!!) { Content(index) }
                }
            }
            // Reached only while no collection is held, so a first load shows the full-screen
            // indicator.
            state.loading -> Loading(modifier = Modifier.fillMaxSize())
            // The message in `state.error` is not passed on; only the generic error component is
            // shown.
            state.error != null -> Error(modifier = Modifier.align(Alignment.Center))
            else -> Text(
                text = "Collezione non trovata",
                color = Color.White.copy(alpha = 0.65f),
                fontSize = 15.sp,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

/** Full-size header: a backdrop of the collection's first title under its name and description. */
@Composable
internal fun HeroHeader(data: CollectionDto) {
    // Takes the first title that has a backdrop or, failing that, a poster. For example, if the
    // first title has neither and the second has only a poster, that poster is used. If none has
    // either, only the gradients over the page colour remain.
    val backdrop = data.items.firstNotNullOfOrNull { it.backdropUrl ?: it.posterUrl }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .padding(bottom = 16.dp),
    ) {
        if (backdrop != null) {
            AsyncImage(
                model = backdrop,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Solid page colour on the left, half alpha at 60% of the width, and clear at the right
        // edge, so the text at the start stays readable over the image.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.horizontalGradient(0f to InkAbyss, 0.6f to InkAbyss.copy(alpha = 0.5f), 1f to Color.Transparent),
                ),
        )
        // Fades the lower half of the header into the page colour, so its bottom edge merges with
        // the grid below.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(0.5f to Color.Transparent, 1f to InkAbyss)))
        // Anchored bottom-start, 12dp above the box's own 16dp bottom padding.
        CollectionTitle(data, nameSize = 44, modifier = Modifier.align(Alignment.BottomStart).padding(bottom = 12.dp))
    }
}

/** Compact header: name, description and title count, without the backdrop. */
@Composable
internal fun HeroHeaderCompact(data: CollectionDto) {
    // Same text block as the full header at a 28sp name, with no image or overlays.
    CollectionTitle(data, nameSize = 28, modifier = Modifier.padding(top = 8.dp, bottom = 12.dp))
}

/**
 * Shared text block: the AI label with the title count, the name, and the optional description.
 */
@Composable
private fun CollectionTitle(data: CollectionDto, nameSize: Int, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.AutoAwesome, contentDescription = null, tint = Gold, modifier = Modifier.size(18.dp))
            // The count comes from `items.size`; a collection with 12 titles reads "COLLEZIONE AI
            // · 12 titoli".
            Text(
                text = "COLLEZIONE AI · ${data.items.size} titoli",
                color = Gold,
                fontSize = 11.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp,
            )
        }
        Text(text = data.name, color = Color.White, fontSize = nameSize.sp, fontWeight = FontWeight.Black)
        // The description is skipped when null or blank; `isNullOrBlank`'s contract lets the next
        // call use it as non-null.
        if (!data.description.isNullOrBlank()) {
            // Clipped to three lines with an ellipsis and kept to 70% of the width.
            Text(
                text = data.description,
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.sp,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth(0.7f),
            )
        }
    }
}

/** Poster of one title with its 1-based position in the collection. */
@Composable
internal fun CollectionPosterCard(title: String, posterUrl: String?, position: Int, onClick: () -> Unit) {
    Column {
        // Width fills the grid cell and the 2:3 ratio sets height, so a 100dp cell gives a 150dp
        // poster. The same `onClick` is passed both to the surface and to `tvTouchClick`. Focus is
        // shown only by the 1.08 scale and the white border, since the container colour is the
        // same in both states.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0xFF15131A),
                focusedContainerColor = Color(0xFF15131A),
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(border = BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(8.dp)),
            ),
        ) {
            // With a null or blank URL no image is loaded and the dark container shows through.
            if (!posterUrl.isNullOrBlank()) {
                AsyncImage(
                    model = posterUrl,
                    contentDescription = title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Drawn after the image, so the number sits on top of it. The first padding is an
            // outer margin from the corner, and the padding after `background` is inner spacing
            // inside the dark chip.
            Text(
                text = "$position",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(6.dp)
                    .background(Color.Black.copy(alpha = 0.55f), RoundedCornerShape(4.dp))
                    .padding(horizontal = 6.dp),
            )
        }
        // The title sits below the poster, outside the clickable surface, capped at two lines.
        Text(
            text = title,
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}
