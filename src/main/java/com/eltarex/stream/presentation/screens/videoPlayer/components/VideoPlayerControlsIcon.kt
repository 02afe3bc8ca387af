/*
 * Draws a round, focusable TV button around a single vector icon for the player controls. The icon
 * is transparent with white content until focused, when the colours invert to a white circle with
 * a black icon.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface

/**
 * Round icon button of the player controls (next, previous, repeat): runs [onClick] and then
 * [onExtraClick], e.g. to keep the controls shown.
 */
@Composable
fun VideoPlayerControlsIcon(
    icon: ImageVector,
    contentDescription: String? = null,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onExtraClick: () -> Unit = {},
    onClick: () -> Unit = {},
) {
    // The caller's action runs first and then onExtraClick, so any extra work such as keeping the
    // controls shown happens after the real action. When enabled is false, neither callback runs.
    Surface(
        onClick = { onClick(); onExtraClick() },
        modifier = modifier.size(40.dp),
        enabled = enabled,
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
        ),
    ) {
        // The Surface is 40 dp and the icon has 8 dp padding on every side, so the glyph draws at
        // 24 dp.
        Icon(icon, contentDescription, Modifier.fillMaxSize().padding(8.dp))
    }
}
