/*
 * Shows a brand logo by trying a list of image sources one at a time and falling back to the
 * caller's composable once none is left. The order is a bundled SVG for two known domains, then
 * the non-blank primary and secondary URLs, then two URLs built from the domain. Coil's onError
 * increments loadedIndex, which recomposes with the next candidate.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun BrandLogoImage(
    url: String?,
    secondaryUrl: String?,
    contentDescription: String?,
    domain: String? = null,
    modifier: Modifier = Modifier,
    tinted: Boolean = true,
    fallback: @Composable () -> Unit = {},
) {
    val context = LocalContext.current
    // Keyed on the inputs, so a new url, secondaryUrl or domain restarts from the first source.
    var loadedIndex by remember(url, secondaryUrl, domain) { mutableStateOf(0) }
    val assetSvg = when (domain) {
        "disneyplus.com" -> "file:///android_asset/brand_disney_plus.svg"
        "sonypictures.com" -> "file:///android_asset/brand_sony.svg"
        else -> null
    }
    // Sorgenti provate in ordine: a ogni errore di caricamento si passa alla successiva.
    val candidates = remember(url, secondaryUrl, domain, assetSvg) {
        listOfNotNull(
            assetSvg,
            url?.takeIf { it.isNotBlank() },
            secondaryUrl?.takeIf { it.isNotBlank() },
            domain?.takeIf { it.isNotBlank() }?.let {
                "https://img.logo.dev/$it?token=YOUR_LOGO_DEV_TOKEN&format=png&size=400"
            },
            domain?.takeIf { it.isNotBlank() }?.let { "https://logo.clearbit.com/$it" },
        )
    }
    // For example, with only url set and no domain there is one candidate; after it fails the
    // index is 1, getOrNull returns null and fallback renders.
    val activeUrl = candidates.getOrNull(loadedIndex)
    if (activeUrl == null) {
        fallback()
        return
    }
    val request = ImageRequest.Builder(context)
        .data(activeUrl)
        .crossfade(180)
        .build()
    // SrcIn paints every opaque pixel white, so a multicoloured logo becomes a flat silhouette
    // unless tinted is false.
    val colorFilter = if (tinted) ColorFilter.tint(Color.White, blendMode = BlendMode.SrcIn) else null
    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        colorFilter = colorFilter,
        contentScale = ContentScale.Fit,
        onError = { loadedIndex++ },
    )
}
