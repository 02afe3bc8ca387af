/*
 * Shows a horizontal rail of AI-curated collections, driven by AiCollectionsViewModel's state
 * flow, which is collected with lifecycle awareness so the rail recomposes on each new state.
 * AiCollectionsRail draws a header row and a LazyRow, and each collection becomes a CollectionCard
 * whose click passes the collection's slug up through onCollectionClick. Each card gets its image
 * from pickBackdropFor, which picks one item URL per collection deterministically, so a collection
 * keeps the same picture across recompositions. Cards are TV clickable surfaces that scale up, get
 * a white outline and glow gold when focused.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.eltarex.stream.data.api.dto.CollectionDto
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.dashboard.rememberChildPadding

/**
 * Accent colour shared by the header icon and the focused card's glow.
 */
private val Gold = Color(0xFFE6A700)

/**
 * The view model defaults to one that Hilt resolves from the current ViewModelStoreOwner, and
 * callers may pass their own instance instead.
 */
@Composable
fun AiCollectionsRail(
    onMovieClick: (Movie) -> Unit,
    onCollectionClick: (String) -> Unit = {},
    modifier: Modifier = Modifier,
    model: AiCollectionsViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsStateWithLifecycle()
    // This padding supplies the header's start inset and the row's content padding, so the header
    // text and the first card share the same left edge.
    val padding = rememberChildPadding()

    // Render only when there's something to show.
    if (state.collections.isEmpty() && !state.loading) return

    Column(modifier = modifier.fillMaxWidth()) {
        // While loading with no collections yet, this header still appears above an empty row, and
        // the count text stays hidden until at least one collection arrives.
        Row(
            modifier = Modifier.padding(start = padding.start, top = 20.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.AutoAwesome,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Gold,
            )
            Text(
                text = "AI · Kurosaki Ichigo",
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.3.sp,
                ),
            )
            // For example, with 3 collections this shows "· 3 collezioni" next to the title.
            if (state.collections.isNotEmpty()) {
                Text(
                    text = "· ${state.collections.size} collezioni",
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }

        LazyRow(
            contentPadding = PaddingValues(start = padding.start, end = padding.end),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Items are keyed by slug so that focus and item state follow a collection when the
            // list changes. Slugs must therefore be unique within the list, because LazyRow throws
            // on duplicate keys.
            itemsIndexed(state.collections, key = { _, c -> c.slug }) { _, dto ->
                CollectionCard(
                    collection = dto,
                    onClick = { onCollectionClick(dto.slug) },
                )
            }
        }
    }
}

@Composable
private fun CollectionCard(
    collection: CollectionDto,
    onClick: () -> Unit,
) {
    // Recomputed on every recomposition of the card. This is cheap, since it only maps over the
    // collection's item list.
    val backdrop = pickBackdropFor(collection)
    // A fixed 256 dp width combined with the 16:9 aspect ratio below gives each card a height of
    // 144 dp.
    Box(modifier = Modifier.width(256.dp)) {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f).tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(10.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0xFF0A0A0A),
                contentColor = Color.White,
                focusedContainerColor = Color(0xFF0A0A0A),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.06f),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                    shape = RoundedCornerShape(10.dp),
                ),
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White),
                    shape = RoundedCornerShape(10.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = Gold.copy(alpha = 0.55f),
                    elevation = 18.dp,
                ),
            ),
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // A null, empty or blank URL skips the image entirely, leaving the dark container
                // colour under the gradient.
                if (!backdrop.isNullOrBlank()) {
                    val ctx = LocalContext.current
                    // The 200 ms crossfade softens the change from the bare card to the loaded
                    // image.
                    val request = ImageRequest.Builder(ctx).data(backdrop).crossfade(200).build()
                    AsyncImage(
                        model = request,
                        contentDescription = collection.name,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
                // Bottom-up dark fade so the label stays readable on any backdrop.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Black.copy(alpha = 0.18f),
                                0.45f to Color.Transparent,
                                1f to Color.Black.copy(alpha = 0.78f),
                            ),
                        ),
                )
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 12.dp, vertical = 10.dp)
                        .fillMaxWidth(),
                ) {
                    // The name wraps to at most two lines, and with a 17 sp line height this caps
                    // the title block's height.
                    Text(
                        text = collection.name,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 17.sp,
                        maxLines = 2,
                    )
                    // This counts every item, including those with neither a backdrop nor a
                    // poster, so it can exceed the number of URLs that pickBackdropFor chooses
                    // from.
                    Text(
                        text = "${collection.items.size} titoli",
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.6.sp,
                    )
                }
            }
        }
    }
}

/** Collects each item's backdrop (falling back to its poster) and picks one
 *  of them, chosen stably from the collection slug's hash. */
private fun pickBackdropFor(collection: CollectionDto): String? {
    // For each item, the backdrop wins over the poster, and items with neither URL are dropped.
    val urls = collection.items.mapNotNull { it.backdropUrl ?: it.posterUrl }
    if (urls.isEmpty()) return null
    // The same slug always gives the same index while the URL list is unchanged. For example, a
    // hash of 7 with 3 URLs picks urls[1], since 7 % 3 = 1.
    return urls[Math.abs(collection.slug.hashCode()) % urls.size]
}
