/*
 * Draws a live channel's name as a one-line white caption on a dark fade at the bottom of a card.
 * The drawing is wrapped in a class that acts as a composable lambda taking an animated-visibility
 * scope, so it fits a content slot of that shape.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Holds only the channel whose name it shows, so each instance draws one fixed caption.
 */
internal class LiveChannelHomeCardContent(
    private val channel: LiveChannelDto,
) : @Composable (AnimatedVisibilityScope) -> Unit {

    /**
     * The caption looks the same whatever scope is passed in.
     */
    @Composable
    override fun invoke(_scope: AnimatedVisibilityScope) {
        // The 24 dp strip fades from transparent at the top to 95% black at the bottom, so the
        // white text stays readable over any image beneath it.
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(24.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.95f)),
                        ),
                    ),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // A long name is cut to one line with an ellipsis instead of growing the strip. Only
            // colour, size and weight replace the theme's small label style.
            Text(
                text = channel.name,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 3.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,

                style = MaterialTheme.typography.labelSmall.copy(

                    // Always keep label text white
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
        }
    }
}
