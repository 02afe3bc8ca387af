/*
 * Draws one focusable 16:9 channel tile for the home live row. It tracks its own focus so that the
 * channel label is shown only while the tile is focused.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import coil.compose.AsyncImage
import com.eltarex.stream.data.api.dto.LiveChannelDto
import com.eltarex.stream.presentation.common.tvTouchClick

/**
 * Card of one live channel in the home row: the channel logo, with the channel name
 * ([LiveChannelHomeCardContent]) fading in at the bottom while the card is focused.
 */
@Composable
internal fun LiveChannelHomeCard(channel: LiveChannelDto, onClick: () -> Unit) {
    // Local focus flag fed by onFocusChanged. It lives only as long as this card is composed, so
    // every newly composed card starts unfocused.
    var focused by remember { mutableStateOf(false) }
    // At 180 dp wide and 16:9, the tile is 101.25 dp tall before the 1.08 focus scale. The same
    // click lambda goes to the surface and to tvTouchClick, so remote and touch both open the
    // channel.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .width(180.dp)
            .aspectRatio(16f / 9f)
            .onFocusChanged { focused = it.isFocused }
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF15161B),
            focusedContainerColor = Color(0xFF1D1F27),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, Color(0xFFE50914)),
                shape = RoundedCornerShape(10.dp),
            ),
        ),
    ) {
        // Fit keeps the whole logo visible inside 16 dp of padding instead of cropping it to the
        // tile.
        AsyncImage(
            model = channel.streamIcon,
            contentDescription = channel.name,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
        )
        // The label composable comes from LiveChannelHomeCardContent and animates in and out at
        // the bottom edge as focus changes.
        AnimatedVisibility(
            visible = focused,
            modifier = Modifier.align(Alignment.BottomCenter),
            content = LiveChannelHomeCardContent(channel),
        )
    }
}
