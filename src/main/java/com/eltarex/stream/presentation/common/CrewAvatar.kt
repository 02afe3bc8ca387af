/*
 * Shows a crew avatar by looking up avatarId in the shared AvatarImages URL map and loading that
 * image cropped to fill its space. The emoji text is shown instead while the image loads, if
 * loading fails, or when there is no non-blank URL.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.tv.material3.Text
import coil.compose.SubcomposeAsyncImage
import com.eltarex.stream.data.profile.AvatarImages

@Composable
fun CrewAvatar(
    avatarId: String,
    emoji: String,
    emojiFontSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    // Collecting as state recomposes this avatar whenever the URL map changes, so a URL that
    // arrives later replaces the emoji with the image.
    val urls by AvatarImages.urls.collectAsState()
    val avatarUrl = urls[avatarId]
    if (!avatarUrl.isNullOrBlank()) {
        SubcomposeAsyncImage(
            model = avatarUrl,
            contentDescription = null,
            modifier = modifier.fillMaxSize(),
            loading = { EmojiFallback(emoji, emojiFontSize) },
            error = { EmojiFallback(emoji, emojiFontSize) },
            contentScale = ContentScale.Crop,
        )
    } else {
        // Without a URL, the caller's modifier is used as given rather than stretched to fill the
        // available size.
        Text(
            text = emoji,
            modifier = modifier,
            fontSize = emojiFontSize,
        )
    }
}

@Composable
private fun EmojiFallback(text: String, fontSize: TextUnit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, fontSize = fontSize)
    }
}
