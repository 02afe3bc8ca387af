/*
 * Shows the list of streaming platforms from PlatformsViewModel as a grid of brand cards, and
 * reports a tapped or clicked card's slug through onPlatformClick. PlatformsScreen reads the
 * platforms and loading flows, then picks a layout from the device type and the available width.
 * The compact branch builds a grid of CompactBrandCard tiles with a variable column count. The
 * wide branch builds a fixed three-column grid of BigBrandCard tiles with an initial-focus
 * restorer. Both card kinds get their colours from the PlatformDto colour string and from
 * BrandPalette lookups keyed by slug, and show a local logo override when one exists, otherwise
 * the remote logo.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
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

import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.common.CinematicBackdropSlideshow
import com.eltarex.stream.presentation.common.MugiSkullLoader
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.home.localBrandLogoOverride
import com.eltarex.stream.presentation.theme.BrandLogoTone
import com.eltarex.stream.presentation.theme.BrandPalette
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

@Composable
fun PlatformsScreen(
    onPlatformClick: (String) -> Unit,
    onScroll: (Boolean) -> Unit = {},
    model: PlatformsViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and each
    // new emission recomposes the screen with the new list.
    val platforms by model.platforms.collectAsStateWithLifecycle()
    // Read together with platforms below: the loader shows only while a load runs and no list has
    // arrived yet.
    val loading by model.loading.collectAsStateWithLifecycle()
    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition, so onScroll(true) is sent once per visit.
    LaunchedEffect(Unit) { onScroll(true) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The compact layout is chosen on any mobile device, or on any device narrower than 620dp.
        // Only a non-mobile device at least 620dp wide gets the three-column layout.
        if (isMobileDevice() || maxWidth < 620.dp) {
            // The width is divided by 190dp and truncated, then clamped. 384dp gives 2.02, so 2
            // columns; 300dp gives 1.57, truncated to 1 and raised to 2; a 1100dp mobile tablet
            // gives 5.78, truncated to 5. On a non-mobile device this branch only runs below
            // 620dp, so the count there stays at 2 or 3.
            val gridColumns = (maxWidth.value / 190f).toInt().coerceIn(2, 5) // ~2 col @384dp, 3 @600dp, 4-5 @ tablet
            PlatformsCompact(
                list = platforms,
                loading = loading,
                columns = gridColumns,
                onPlatformClick = onPlatformClick,
            )
            // Leaving the lambda here keeps the wide layout below from also being emitted on top
            // of the compact one.
            return@BoxWithConstraints
        }
        // The opaque background colour sits under the slideshow, so the screen stays filled while
        // the backdrop has nothing drawn.
        Box(Modifier.fillMaxSize().background(Color(0xFF05052D)), contentAlignment = Alignment.TopStart) {
            CinematicBackdropSlideshow()
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(start = 56.dp, top = 96.dp, end = 56.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Titolo "Piattaforme" con icona (TV Style).
                Row(
                    Modifier.padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(Icons.Filled.Apps, contentDescription = null, modifier = Modifier.size(28.dp), tint = Color(0xFFE50914))
                    Text(
                        "Piattaforme",
                        style = MaterialTheme.typography.displaySmall.copy(
                            color = Color.White,
                            fontSize = 36.sp,
                            fontWeight = FontWeight.Black,
                        ),
                    )
                }
                Text(
                    "Esplora il catalogo per servizio streaming",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = Color.White.copy(alpha = 0.55f),
                        fontSize = 15.sp,
                    ),
                    modifier = Modifier.padding(bottom = 32.dp),
                )

                if (loading && platforms.isEmpty()) {
                    // The loader is placed above the grid in the same column rather than replacing
                    // it, so the grid keeps its position once items arrive.
                    MugiSkullLoader(64.dp)
                }

                // Griglia a 3 colonne.
                val initialFocus = createInitialFocusRestorerModifiers()
                // initialFocus is split in two. Its parent modifier goes on the grid and its child
                // modifier only on the item at index 0, so a non-empty list has exactly one child
                // target. With an empty list the child is never attached.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    // Ripristina il focus iniziale sul primo elemento della griglia
                    modifier = Modifier.then(initialFocus.parentModifier),
                    verticalArrangement = Arrangement.spacedBy(28.dp),
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                    contentPadding = PaddingValues(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 80.dp),
                ) {
                    // Keys must be unique inside a lazy grid, so two platforms with the same slug
                    // would make the grid throw. Keying by slug also keeps each card's remembered
                    // state with its platform when the list reorders.
                    itemsIndexed(platforms, key = { _, p -> p.slug }) { index, p ->
                        BigBrandCard(
                            platform = p,
                            modifier = if (index == 0) initialFocus.childModifier else Modifier,
                            onClick = { onPlatformClick(p.slug) },
                        )
                    }
                }
            }
        }
    }
}

// Layout compatto (mobile o schermo stretto): griglia con numero di colonne variabile.
@Composable
private fun PlatformsCompact(
    list: List<PlatformDto>,
    loading: Boolean,
    columns: Int,
    onPlatformClick: (String) -> Unit,
) {
    // Same backdrop stack as the wide layout. Unlike the wide grid, this grid has no focus
    // restorer and uses smaller paddings, fonts and gaps.
    Box(Modifier.fillMaxSize().background(Color(0xFF05052D)), contentAlignment = Alignment.TopStart) {
        CinematicBackdropSlideshow()
        // statusBarsPadding insets the content by the status bar height before the fixed 14dp top
        // padding is added.
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().padding(start = 16.dp, top = 14.dp, end = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                Modifier.padding(bottom = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(Icons.Filled.Apps, contentDescription = null, modifier = Modifier.size(22.dp), tint = Color(0xFFE50914))
                Text(
                    "Piattaforme",
                    style = MaterialTheme.typography.displaySmall.copy(
                        color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black,
                    ),
                )
            }
            Text(
                "Esplora il catalogo per servizio streaming",
                style = MaterialTheme.typography.bodyLarge.copy(color = Color.White.copy(alpha = 0.55f), fontSize = 13.sp),
                modifier = Modifier.padding(bottom = 14.dp),
            )
            // Same rule as the wide layout: the loader appears only while loading with an empty
            // list, and it is smaller here.
            if (loading && list.isEmpty()) MugiSkullLoader(56.dp)
            // GridCells.Fixed splits the width evenly among the given columns, so with 2 columns
            // at 384dp, minus 32dp of side padding and one 14dp gap, each cell is 169dp wide.
            LazyVerticalGrid(
                columns = GridCells.Fixed(columns),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                contentPadding = PaddingValues(start = 0.dp, top = 6.dp, end = 0.dp, bottom = 24.dp),
            ) {
                // The index is ignored here because no item needs special focus treatment.
                itemsIndexed(list, key = { _, p -> p.slug }) { _, p ->
                    CompactBrandCard(dto = p, onClick = { onPlatformClick(p.slug) })
                }
            }
        }
    }
}

/**
 * Draws one compact 16:9 platform tile, sized by the width its grid cell gives it.
 */
@Composable
internal fun CompactBrandCard(dto: PlatformDto, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Any exception from parsing the DTO's colour string falls back to a fixed dark grey, so a
    // malformed colour never stops the card from drawing. android.graphics.Color.parseColor
    // accepts forms such as #RRGGBB and #AARRGGBB.
    val brandColor = try { Color(android.graphics.Color.parseColor(dto.color)) } catch (e: Throwable) { Color(0xFF1A1A1A) }
    // This is only read by the fallback text inside BrandLogoImage; the image override and the
    // badge always use white.
    val isDarkLogo = BrandPalette.tone(dto.slug) == BrandLogoTone.DARK // tono per slug

    // The outer Box is 2dp wider on each side than the Surface and has a 14dp radius around the
    // Surface's 12dp, so the faint brand tint and hairline border show as a frame just outside the
    // clickable area.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(2.dp)
            .background(brandColor.copy(alpha = 0.06f), RoundedCornerShape(14.dp))
            .border(1.dp, BrandPalette.hairlineColor(dto.slug), RoundedCornerShape(14.dp)),
    ) {
        // The container colour is the same focused and unfocused, so on this card focus is shown
        // only by the border changing from a 1dp hairline to a 2dp stroke in the parsed brand
        // colour. There is no scale or glow.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxSize().tvTouchClick(onClick = onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(12.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = BrandPalette.containerColor(dto.slug), // tinta propria del brand
                contentColor = Color.White,
                focusedContainerColor = BrandPalette.containerColor(dto.slug),
                focusedContentColor = Color.White,
            ),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, BrandPalette.hairlineColor(dto.slug)),
                    shape = RoundedCornerShape(12.dp),
                ),
                focusedBorder = Border(
                    border = BorderStroke(2.dp, brandColor),
                    shape = RoundedCornerShape(12.dp),
                ),
            ),
        ) {
            // cinematicBrandBackground receives both the slug and the parsed colour, so the grey
            // fallback colour also reaches the gradient when parsing fails.
            Box(
                modifier = Modifier.fillMaxSize()
                    .cinematicBrandBackground(dto.slug, brandColor), // gradiente coerente card↔dettaglio
                contentAlignment = Alignment.Center,
            ) {
                // Logo piattaforma centrato, in bianco — override locale, altrimenti BrandLogoImage.
                val overrideRes = localBrandLogoOverride(dto.slug)
                // SrcIn keeps the drawable's alpha but replaces every colour with white, so any
                // multi-colour override is drawn as a flat white silhouette.
                val whiteFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                // A local override takes priority, and in that case BrandLogoImage and its remote
                // URLs are never used for this slug.
                if (overrideRes != null) {
                    Image(
                        painter = painterResource(overrideRes),
                        contentDescription = dto.name,
                        modifier = Modifier.fillMaxSize().padding(horizontal = 22.dp, vertical = 16.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = whiteFilter,
                    )
                } else {
                // Both the primary logo URL and the SVG URL are passed, along with the domain, and
                // the trailing lambda supplies the content shown in their place.
                BrandLogoImage(
                    url = dto.logo,
                    secondaryUrl = dto.logoSvg,
                    contentDescription = dto.name,
                    domain = dto.domain,
                    modifier = Modifier.fillMaxSize().padding(horizontal = 22.dp, vertical = 16.dp),
                ) {
                    // This text is the fallback content passed to BrandLogoImage. Its colour
                    // follows the slug's tone, as the home card's wordmark does: black for a dark
                    // logo tone, whose surface is light, and white on the other, dark cards.
                    Text(
                        text = dto.name,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = if (isDarkLogo) Color.Black else Color.White,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                }

                // Badge conteggio titoli in basso a destra - più piccolo quindi padding ridotto
                Row(
                    modifier = Modifier.align(Alignment.BottomEnd).padding(8.dp)
                        .background(BrandPalette.counterBadgeBg(dto.slug), RoundedCornerShape(5.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The count is printed as a raw integer, with no grouping or abbreviation.
                    Text(
                        text = dto.count.toString(),
                        style = MaterialTheme.typography.titleSmall.copy(color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold),
                    )
                    Text(
                        text = "titoli",
                        style = MaterialTheme.typography.labelSmall.copy(color = Color.White.copy(alpha = 0.7f), fontSize = 9.sp),
                    )
                }
            }
        }
    }
}

/**
 * The large TV card. It follows the same colour, override and fallback rules as CompactBrandCard,
 * with larger paddings and radii and a much stronger focus treatment.
 */
@Composable
internal fun BigBrandCard(platform: PlatformDto, modifier: Modifier = Modifier, onClick: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    // The same parse-or-grey fallback as in CompactBrandCard; the result drives the tint, the
    // focused border gradient and the glow.
    val brandColor = try { Color(android.graphics.Color.parseColor(platform.color)) } catch (e: Throwable) { Color(0xFF1A1A1A) }
    val isDarkLogo = BrandPalette.tone(platform.slug) == BrandLogoTone.DARK // tono per slug

    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
            .padding(3.dp)
            .background(brandColor.copy(alpha = 0.06f), RoundedCornerShape(21.dp))
            .border(1.dp, BrandPalette.hairlineColor(platform.slug), RoundedCornerShape(21.dp)),
    ) {
        // On focus the card grows to 1.09 times its size and gets a 48dp glow in the brand colour.
        // Its 1dp hairline becomes a 4dp gradient border running brand colour, white, then brand
        // colour at 85% alpha. On press it shrinks to 0.97 times its size.
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxSize()
                .onFocusChanged { isFocused = it.isFocused }
                .tvTouchClick(onClick = onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(18.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = BrandPalette.containerColor(platform.slug), // tinta brand
                contentColor = Color.White, // bianco fisso
                focusedContainerColor = BrandPalette.containerColor(platform.slug),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.09f, pressedScale = 0.97f),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, BrandPalette.hairlineColor(platform.slug)),
                    shape = RoundedCornerShape(18.dp),
                ),
                focusedBorder = Border(
                    border = BorderStroke(width = 4.dp, brush = Brush.linearGradient(listOf(brandColor, Color.White, brandColor.copy(alpha = 0.85f)))),
                    shape = RoundedCornerShape(18.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(focusedGlow = Glow(elevationColor = brandColor, elevation = 48.dp)),
        ) {
            // This gradient matches the one used on the compact card, because both call the same
            // modifier with the slug and the parsed colour.
            Box(
                modifier = Modifier.fillMaxSize()
                    .cinematicBrandBackground(platform.slug, brandColor), // gradiente coerente card↔dettaglio
                contentAlignment = Alignment.Center,
            ) {
                // Same priority as the compact card: the local drawable first, tinted white,
                // otherwise the remote logo with a text fallback.
                val overrideRes = localBrandLogoOverride(platform.slug)
                val whiteFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                if (overrideRes != null) {
                    // The 56dp and 40dp insets are well over twice the compact card's 22dp and
                    // 16dp, so the logo stays within the centre of the larger tile.
                    Image(
                        painter = painterResource(overrideRes),
                        contentDescription = platform.name,
                        modifier = Modifier.fillMaxSize().padding(horizontal = 56.dp, vertical = 40.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = whiteFilter,
                    )
                } else {
                BrandLogoImage(
                    url = platform.logo,
                    secondaryUrl = platform.logoSvg,
                    contentDescription = platform.name,
                    domain = platform.domain,
                    modifier = Modifier.fillMaxSize().padding(horizontal = 56.dp, vertical = 40.dp),
                ) {
                    // The fallback name uses titleLarge rather than the compact card's
                    // titleMedium. Its colour follows the same dark-tone rule.
                    Text(
                        text = platform.name,
                        style = MaterialTheme.typography.titleLarge.copy(
                            color = if (isDarkLogo) Color.Black else Color.White,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
                }

                // BottomEnd alignment places this badge over the logo area in the card's bottom
                // corner. Its background comes from BrandPalette per slug rather than from the
                // parsed colour.
                Row(
                    modifier = Modifier.align(Alignment.BottomEnd).padding(14.dp)
                        .background(BrandPalette.counterBadgeBg(platform.slug), RoundedCornerShape(6.dp))
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = platform.count.toString(),
                        style = MaterialTheme.typography.titleSmall.copy(color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold),
                    )
                    Text(
                        text = "titoli",
                        style = MaterialTheme.typography.labelSmall.copy(color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp),
                    )
                }
            }
        }
    }
}
