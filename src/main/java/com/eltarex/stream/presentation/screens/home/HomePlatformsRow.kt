/*
 * Shows a Home-screen row of brand cards for platforms, fed by the `platforms`, `loading` and
 * `error` flows of `PlatformsViewModel`. `HomePlatformsRow` reads the three flows and chooses one
 * of three bodies under its header: an error banner with a retry button that calls `model.load()`,
 * a row of skeleton placeholders, or the real row of items. The real row shares one focus-restorer
 * object between the `LazyRow` and every item. `BrandCard` draws one platform card whose logo
 * comes from one of three sources. The top-level helpers give a gradient background, a wordmark
 * size and a map from slugs to bundled logo drawables.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.common.BrandLogoImage
import com.eltarex.stream.presentation.common.tvTouchClick
import com.eltarex.stream.presentation.screens.platforms.PlatformsViewModel
import com.eltarex.stream.presentation.theme.BrandLogoTone
import com.eltarex.stream.presentation.theme.BrandPalette
import com.eltarex.stream.presentation.theme.BebasNeue
import com.eltarex.stream.presentation.theme.cinematicBrandBackground
import com.eltarex.stream.presentation.utils.createInitialFocusRestorerModifiers

/**
 * Riga della Home con i loghi di piattaforme / brand.
 * Se la lista è vuota, senza caricamento in corso e senza errori, la sezione non viene mostrata.
 */
@Composable
fun HomePlatformsRow(
    onPlatformClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    model: PlatformsViewModel = hiltViewModel()
) {
    // Each flow is collected with lifecycle awareness, so a change in any of the three recomposes
    // this function and can switch between banner, skeleton and list.
    val platforms by model.platforms.collectAsStateWithLifecycle()
    val loading by model.loading.collectAsStateWithLifecycle()
    val error by model.error.collectAsStateWithLifecycle()

    // The return comes before the header `Row`, so in this case the title and icon are hidden as
    // well. An error with an empty list does not return here; it falls through to the banner.
    if (platforms.isEmpty() && !loading && error == null) {
        return
    }

    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(start = 56.dp, top = 12.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Apps,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = Color(0xFFE50914)
            )
            Text(
                text = stringResource(R.string.home_platforms_title),
                style = MaterialTheme.typography.titleMedium.copy(
                    color = Color.White,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold
                )
            )
        }

        // The branch order gives loaded data priority. The banner and skeleton appear only while
        // the list is empty. For example, with `loading = true`, a non-null error and three
        // platforms, the `else` branch still shows the three cards.
        if (error != null && platforms.isEmpty()) {
            // The `!!` is needed because a property read through `by` delegation cannot be
            // smart-cast after the null check in the condition above.
            PlatformsErrorBanner(message = error!!, onRetry = { model.load() })
        } else if (loading && platforms.isEmpty()) {
            PlatformsSkeletonRow()
        } else {
            // The same `rowFocus` object is given to the `LazyRow` as `parentModifier` and to
            // every item through `PlatformItemContent`, so the row and its items share one focus
            // setup.
            val rowFocus = createInitialFocusRestorerModifiers()
            LazyRow(
                modifier = Modifier.then(rowFocus.parentModifier),
                contentPadding = PaddingValues(start = 56.dp, top = 28.dp, end = 56.dp, bottom = 32.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                // Items are keyed by `slug`. Compose's lazy layouts reject two items with the same
                // key, so slugs must be unique within the list. `PlatformItemContent` returns a
                // function, which is then invoked with the item scope and the index.
                itemsIndexed(platforms, key = { _, p -> p.slug }) { index, platform ->
                    PlatformItemContent(platforms, rowFocus, onPlatformClick)(this, index)
                }
            }
        }
    }
}

/**
 * The placeholder row uses the same content padding and spacing as the loaded row, so the
 * placeholders sit where the cards will later appear.
 */
@Composable
private fun PlatformsSkeletonRow() {
    LazyRow(
        contentPadding = PaddingValues(start = 56.dp, top = 28.dp, end = 56.dp, bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // Six placeholders are built from their own indices, with keys "skel_0" to "skel_5".
        // Because these keys are fixed, they stay stable across recompositions.
        val skeletons = List(6) { it }
        itemsIndexed(skeletons, key = { idx, _ -> "skel_$idx" }) { index, _ ->
            SkeletonItemContent(skeletons)(this, index)
        }
    }
}

@Composable
private fun PlatformsErrorBanner(message: String, onRetry: () -> Unit) {
    // This local focus flag only changes the unfocused container alpha of the retry surface below.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 56.dp, vertical = 22.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .background(Color(0xFFE50914).copy(alpha = 0.18f), RoundedCornerShape(8.dp))
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            // The message is passed as a format argument to the `home_platforms_error` string
            // resource.
            Text(
                text = stringResource(R.string.home_platforms_error, message),
                color = Color.White.copy(alpha = 0.78f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // Retry can be triggered in two ways, through the surface's own `onClick` and through
        // `tvTouchClick`; both call the same `onRetry`.
        Surface(
            onClick = onRetry,
            modifier = Modifier
                .height(40.dp)
                .width(140.dp)
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onRetry),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(8.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0xFFE50914).copy(alpha = if (focused) 0.95f else 0.75f),
                contentColor = Color.White,
                focusedContainerColor = Color(0xFFE50914),
                focusedContentColor = Color.White
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White),
                    shape = RoundedCornerShape(8.dp)
                )
            )
        ) { }
    }
}

@Composable
fun BrandCard(
    platform: PlatformDto,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    // `parseColor` throws on input it cannot parse, and `runCatching` turns any such failure into
    // the dark fallback. For example, "#FF0000" becomes an opaque colour, while "not-a-colour"
    // gives `0xFF1A1A1A`.
    val accent = runCatching {
        Color(android.graphics.Color.parseColor(platform.color))
    }.getOrDefault(Color(0xFF1A1A1A))
    // This flag is used only by the wordmark fallback of `BrandLogoImage`.
    val isDarkLogo = BrandPalette.tone(platform.slug) == BrandLogoTone.DARK
    val counterTextColor = Color.White

    // The outer box fixes the card at 244 by 139 dp with 2 dp of padding. It also draws a faint 6%
    // accent fill and a hairline border behind the surface, which fills the remaining area.
    Box(
        modifier = modifier
            .width(244.dp)
            .height(139.dp)
            .padding(2.dp)
            .background(accent.copy(alpha = 0.06f), RoundedCornerShape(16.dp)) // Luce interna sottile
            .border(
                width = 1.dp,
                color = BrandPalette.hairlineColor(platform.slug), // Linea rifinitura costante
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // Focused and unfocused container colours are the same, so focus shows only through the
        // 1.14 scale, the 3 dp accent-to-white gradient border and the 42 dp glow in the accent
        // colour.
        Surface(
            onClick = onClick,
            modifier = Modifier
                .fillMaxSize()
                .onFocusChanged { focused = it.isFocused }
                .tvTouchClick(onClick),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(14.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = BrandPalette.containerColor(platform.slug),
                contentColor = Color.White,
                focusedContainerColor = BrandPalette.containerColor(platform.slug),
                focusedContentColor = Color.White,
            ),
            scale = ClickableSurfaceDefaults.scale(focusedScale = 1.14f, pressedScale = 0.97f),
            border = ClickableSurfaceDefaults.border(
                border = Border(
                    border = BorderStroke(1.dp, BrandPalette.hairlineColor(platform.slug)),
                    shape = RoundedCornerShape(14.dp),
                ),
                focusedBorder = Border(
                    border = BorderStroke(
                        width = 3.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                accent,
                                Color.White,
                                accent.copy(alpha = 0.85f),
                            )
                        ),
                    ),
                    shape = RoundedCornerShape(14.dp),
                ),
            ),
            glow = ClickableSurfaceDefaults.glow(
                focusedGlow = Glow(
                    elevationColor = accent,
                    elevation = 42.dp,
                )
            ),
        ) {
            // The inner box is centred so that the logo, text or image sits in the middle of the
            // card, while the counter badge aligns itself to the bottom-end corner.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .cinematicBrandBackground(platform.slug, accent),
                contentAlignment = Alignment.Center
            ) {
                val override = localBrandLogoOverride(platform.slug)
                // The `SrcIn` tint keeps each pixel's alpha and replaces its colour with white, so
                // a bundled drawable of any colour is drawn as a white silhouette.
                val cardTint = ColorFilter.tint(Color.White, BlendMode.SrcIn)
                // The branches are checked in order. The slug "abc" always gets a text wordmark,
                // before the drawable map is consulted. A slug such as "bbc" gets the bundled
                // drawable `brand_bbc`. Any other slug loads `logo` or `logoSvg` remotely, with
                // `BrandCardWordmark` as the fallback.
                when {
                    platform.slug == "abc" -> Text(
                        text = "abc",
                        style = MaterialTheme.typography.displaySmall.copy(
                            color = Color.White,
                            fontSize = 56.sp,
                            fontWeight = FontWeight.Black,
                            fontFamily = BebasNeue,
                            letterSpacing = (-1).sp
                        )
                    )
                    override != null -> Image(
                        painter = painterResource(override),
                        contentDescription = platform.name,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 28.dp, vertical = 22.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = cardTint
                    )
                    else -> BrandLogoImage(
                        url = platform.logo,
                        secondaryUrl = platform.logoSvg,
                        contentDescription = platform.name,
                        domain = platform.domain,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 28.dp, vertical = 22.dp),
                        fallback = { BrandCardWordmark(platform, isDarkLogo) }
                    )
                }

                // Counter badge
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(8.dp)
                        .background(
                            color = BrandPalette.counterBadgeBg(platform.slug),
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 3.dp)
                ) {
                    // The count is shown through a string template, so any value of `count` is
                    // printed as its `toString()` text.
                    Text(
                        text = "${platform.count}",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = counterTextColor,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                }
            }
        }
    }
}

/**
 * The gradient runs from 18% brand colour to near-black between fixed pixel offsets (0,0) and
 * (1200,700). Under Compose's default clamp mode, the end colour continues past that point on
 * larger areas.
 */
fun getBrandBg(slug: String, brandColor: Color): Brush {
    // Sfondo minimal: leggera tonalità del colore brand e scivolamento al nero obsidian
    return Brush.linearGradient(
        colors = listOf(
            brandColor.copy(alpha = 0.18f),    // Very subtle brand color hint
            Color(0xFF1A1A1A),
            Color(0xFF0D0D0D),
            Color(0xFF0A0A0A),
        ),
        start = Offset(0f, 0f),
        end = Offset(1200f, 700f),
    )
}

/**
 * Length thresholds are checked from short to long, so the first match wins. For example, a name
 * of 6 characters returns 38, 9 characters returns 30, 14 characters returns 24 and 15 characters
 * returns 20.
 */
fun wordmarkSize(name: String): Int = when {
    name.length <= 6 -> 38
    name.length <= 10 -> 30
    name.length <= 14 -> 24
    else -> 20
}

/**
 * A non-null result makes `BrandCard` draw the bundled drawable, tinted white, instead of loading
 * a remote logo. An unlisted slug returns null and falls through to `BrandLogoImage`.
 */
fun localBrandLogoOverride(slug: String): Int? = when (slug) {
    "sky-italia" -> R.drawable.brand_sky_italia
    "peacock" -> R.drawable.brand_peacock
    "showtime" -> R.drawable.brand_showtime
    "discovery" -> R.drawable.brand_discovery
    "amc" -> R.drawable.brand_amc
    "bbc" -> R.drawable.brand_bbc
    "cbs" -> R.drawable.brand_cbs
    "fox" -> R.drawable.brand_fox
    "nbc" -> R.drawable.brand_nbc
    "paramount-plus" -> R.drawable.brand_paramount_plus
    else -> null
}
