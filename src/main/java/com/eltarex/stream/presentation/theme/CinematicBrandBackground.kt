/*
 * Builds an animated per-brand background as a composed modifier, so each call site keeps its own
 * remembered seed and infinite transition. On each animation frame the two animated fractions are
 * read, three brushes are rebuilt from them and the brand colour, and the brushes are painted as
 * stacked backgrounds. The slug affects only timing and labels.
 */
package com.eltarex.stream.presentation.theme

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Cinematic dynamic gradient background unique per brand.
 *
 * Uses each brand's primary color to craft a dark, premium looking gradient
 * with subtle organic motion. No stock art, no asset files — pure Compose.
 *
 * Animation seed is derived from slug.hashCode() and delays each brand's
 * animations by a different amount, preventing all cards from
 * animating in lock-step.
 */
fun Modifier.cinematicBrandBackground(
    slug: String,
    brandColor: Color,
): Modifier = composed {
    // Clearing the sign bit keeps the remainder non-negative, giving a seed from 0 to 0.999; a
    // hashCode of -5 masks to 2147483643, so the seed is 0.643.
    val seed = remember(slug) { (slug.hashCode() and 0x7fffffff) % 1000 / 1000f }
    val infinite = rememberInfiniteTransition(label = "brand-cinematic-$slug")

    // The tween delay repeats every cycle, so the value rests at 0 for 7000 × seed ms, then sweeps
    // to 1 in 7 s; seed 0.643 gives a 4501 ms delay, so brands differ in phase and period.
    val shimmerOffset by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(7000, (7000f * seed).toInt(), easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "shimmer",
    )

    // Restart jumps from 1 to 0 invisibly here, since both ends map to the same angle; seed 0.643
    // delays each 12 s lap by 7716 ms.
    val auroraAngle by infinite.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(12000, (seed * 12000f).toInt(), easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "orbit",
    )

    // Derive cinematic palette: brand blended 50% and 65% towards black
    val midDark = blend(brandColor, Color.Black, 0.50f)
    val accent = brandColor
    // blend forces alpha to 1, so the dark stops are opaque even when accent keeps a translucent
    // brand colour.
    val dark = blend(accent, Color.Black, 0.65f)

    val gradient = Brush.linearGradient(
        colors = listOf(midDark, accent, dark),
        start = Offset.Zero,
        end = Offset(1400f, 700f),
    )

    val angle = auroraAngle * 2f * PI.toFloat()
    // The spot travels an ellipse centred at (600, 350) with radii 300 and 180; at auroraAngle
    // 0.25 the centre is (600, 530).
    val lightSpotX = cos(angle) * 300f + 600f
    val lightSpotY = sin(angle) * 180f + 350f
    val lightSpot = Brush.radialGradient(
        colors = listOf(
            Color.White.copy(alpha = 0.18f),
            Color.White.copy(alpha = 0.05f),
            Color.Transparent,
        ),
        center = Offset(lightSpotX, lightSpotY),
        radius = 550f,
    )

    // A bright band peaks at shimmerOffset and fades out 0.16 either side, clamped to 0..1; at
    // offset 0.1 the stops fall at 0, 0, 0.1, 0.26 and 1.
    val shimmer = Brush.linearGradient(
        colorStops = arrayOf(
            0f to Color.Transparent,
            (shimmerOffset - 0.16f).coerceIn(0f, 1f) to Color.Transparent,
            shimmerOffset.coerceIn(0f, 1f) to Color.White.copy(alpha = 0.22f),
            (shimmerOffset + 0.16f).coerceIn(0f, 1f) to Color.Transparent,
            1f to Color.Transparent,
        ),
        start = Offset.Zero,
        end = Offset(1400f, 700f),
    )

    background(gradient)
        .background(lightSpot)
        .background(shimmer)
}

/**
 * Per-channel linear interpolation with the factor clamped to 0..1; blending full red towards
 * black at 0.65 leaves red 0.35.
 */
private fun blend(a: Color, b: Color, factor: Float): Color {
    val f = factor.coerceIn(0f, 1f)
    val inv = 1f - f
    return Color(
        red = a.red * inv + b.red * f,
        green = a.green * inv + b.green * f,
        blue = a.blue * inv + b.blue * f,
        alpha = 1f,
    )
}
