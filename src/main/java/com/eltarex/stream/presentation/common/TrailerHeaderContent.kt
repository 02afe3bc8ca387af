/*
 * Draws the trailer overlay's top bar: the trailer title on the left and a round close button on
 * the right, over a dark gradient. The caller supplies the title, the dismiss action and a focus
 * requester. Content is an extension on AnimatedVisibilityScope, so it can only be invoked inside
 * an animated-visibility block. The close button calls onDismiss on a Surface click and also
 * passes onDismiss to tvTouchClick.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * Fill colour of the close button while it has focus.
 */
private val Red = Color(0xFFE50914)

internal class TrailerHeaderContent(
    private val title: String,
    private val onDismiss: () -> Unit,
    private val closeFocusRequester: FocusRequester
) {
    // Requires an AnimatedVisibilityScope receiver, so callers invoke it from within
    // AnimatedVisibility content.
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The gradient runs from 95%-opaque black at the top to transparent, which keeps the white
        // text readable over whatever is behind the bar.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.95f), Color.Transparent),
                        ),
                    )
                    .padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title is prefixed with a play glyph and a middle-dot separator, followed by the
            // caller's title.
            Text(
                text = "\u25b6 Trailer \u00b7 $title",
                style =
                    MaterialTheme.typography.titleMedium.copy(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
            )
            // SpaceBetween pushes the title and button apart, and this spacer keeps at least 16dp
            // between them when the title is long.
            Spacer(Modifier.width(16.dp))
            // The close button is tied to closeFocusRequester so the caller can move focus onto
            // it. onDismiss is passed both as the Surface onClick and to tvTouchClick. The button
            // is 18% white when unfocused and red when focused.
            Surface(
                onClick = onDismiss,
                modifier =
                    Modifier
                        .size(44.dp)
                        .focusRequester(closeFocusRequester)
                        .tvTouchClick(onDismiss),
                shape = ClickableSurfaceDefaults.shape(CircleShape),
                colors =
                    ClickableSurfaceDefaults.colors(
                        containerColor = Color.White.copy(alpha = 0.18f),
                        contentColor = Color.White,
                        focusedContainerColor = Red,
                        focusedContentColor = Color.White,
                    ),
            ) {
                // The box fills the 44dp circle and centres the close glyph inside it.
                Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxSize()) {
                    Text("✕", style = MaterialTheme.typography.titleMedium.copy(color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold))
                }
            }
        }
    }
}
