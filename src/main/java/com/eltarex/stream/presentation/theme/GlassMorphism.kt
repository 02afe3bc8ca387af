/*
 * Modifiers for frosted-panel styling: glassmorphism clips, fills with a vertical fade of one tint
 * and borders the same shape, frostedGlass presets it with the darkest tint, and softBlur blurs
 * only where the platform supports it.
 */
package com.eltarex.stream.presentation.theme

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Alpha runs from 1.15× the tint at the top, capped at 1, to 0.85× at the bottom; the default
 * tint's 0.6 gives 0.69 to 0.51.
 */
fun Modifier.glassmorphism(
    shape: Shape,
    tint: Color = Glass.BackgroundCard,
    borderColor: Color = Glass.BorderColor,
    borderWidth: Dp = 1.dp,
) = this
    .clip(shape)
    .background(
        brush = Brush.verticalGradient(
            colors = listOf(
                tint.copy(alpha = (tint.alpha * 1.15f).coerceAtMost(1f)),
                tint,
                tint.copy(alpha = (tint.alpha * 0.85f).coerceAtLeast(0f)),
            ),
        ),
    )
    .border(borderWidth, borderColor, shape)

fun Modifier.frostedGlass(shape: Shape) = glassmorphism(
    shape = shape,
    tint = Glass.BackgroundDark,
    borderColor = Glass.BorderColor,
)

// Blur is only supported from Android 12 (API 31) on; older versions return the modifier unchanged.
@Composable
fun Modifier.softBlur(radius: Dp = 12.dp) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    // This blurs the element's own drawn content, not what lies behind it.
    this.blur(radius)
} else {
    this
}
