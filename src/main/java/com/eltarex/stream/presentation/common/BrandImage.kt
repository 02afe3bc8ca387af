/*
 * Renders a remote image with Coil and substitutes a single drawable resource whenever there is no
 * URL to load or loading fails.
 */
package com.eltarex.stream.presentation.common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * AsyncImage that falls back to [fallbackRes] when the remote URL is
 * null/blank or fails to load.
 */
@Composable
fun BrandImage(
    url: String?,
    @DrawableRes fallbackRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.Fit,
) {
    val context = LocalContext.current
    // A null or blank URL loads the resource directly, so "  " shows fallbackRes instead of
    // starting a request.
    val model: Any = if (url.isNullOrBlank()) fallbackRes else url
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(model)
            .error(fallbackRes)
            .fallback(fallbackRes)
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = scale,
    )
}
