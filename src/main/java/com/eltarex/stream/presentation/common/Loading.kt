/*
 * Draws animated loading indicators for a TV Compose screen from per-frame clocks. Three remember
 * helpers each run an endless LaunchedEffect loop over withFrameNanos, measure time from the first
 * frame they see, and write a float state that the caller reads. MugiSkullLoader stacks a
 * breathing glow, a rotating arc and a scaling logo. MugiDots spreads one shared phase across
 * three staggered dots. MugiSpinner rotates an arc whose sweep grows and shrinks, and Loading
 * centers the skull loader on a dark background.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.eltarex.stream.R

/**
 * Shared accent color: the glow, both arcs, the default dot color and the title all use it.
 */
private val Red = Color(0xFFE50914)
private val DarkBg = Color(0xFF141414)

/** Rotacion 0..360 grados con periodo [periodMs], actualizada en cada frame. */
@Composable
fun rememberFrameRotation(periodMs: Int): Float {
    // Held in remember so the angle survives recomposition; the effect below is keyed on periodMs,
    // so a new period restarts the clock from the next frame.
    var rotation by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(periodMs) {
        // Zero marks that no frame has been seen yet, so the first frame becomes time zero and
        // elapsed time starts at 0.
        var start = 0L
        while (true) {
            // Suspends until the next frame, so the loop writes once per frame and ends when the
            // effect is cancelled on leaving composition.
            withFrameNanos { now ->
                if (start == 0L) start = now
                // Evaluated left to right as elapsed/period*360 then modulo 360; periodMs must be
                // non-zero. With a 900 ms period, 450 ms gives 180, and 1350 ms gives 540 % 360 =
                // 180.
                rotation = ((now - start) / 1_000_000f) / periodMs * 360f % 360f
            }
        }
    }
    return rotation
}

/** Pulso ida-y-vuelta (min→max→min) de duracion [halfPeriodMs] por tramo, por frame. */
@Composable
fun rememberFramePulse(halfPeriodMs: Int, min: Float, max: Float): Float {
    var value by remember { mutableFloatStateOf(min) }
    LaunchedEffect(halfPeriodMs, min, max) {
        var start = 0L
        while (true) {
            withFrameNanos { now ->
                if (start == 0L) start = now
                val ms = (now - start) / 1_000_000f
                // Example with halfPeriodMs 1100: 1650 ms gives 1650 % 2200 = 1650, and 1650 /
                // 1100 = 1.5.
                val progress = (ms % (halfPeriodMs * 2f)) / halfPeriodMs // 0..2 ida y vuelta
                // Folds 0..2 into a triangle wave, so 1.5 becomes 0.5 and the value is halfway
                // between min and max on the way back down.
                val t = if (progress <= 1f) progress else 2f - progress
                value = min + (max - min) * t
            }
        }
    }
    return value
}

/** Fase 0..1 que se repite cada [periodMs], actualizada en cada frame. */
@Composable
private fun rememberFramePhase(periodMs: Int): Float {
    var phase by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(periodMs) {
        var start = 0L
        while (true) {
            withFrameNanos { now ->
                if (start == 0L) start = now
                val ms = (now - start) / 1_000_000f
                // Sawtooth from 0 up to just under 1. With a 1100 ms period, 1650 ms gives 550 /
                // 1100 = 0.5.
                phase = ms % periodMs / periodMs
            }
        }
    }
    return phase
}

/**
 * Logo del loader: el isotipo de la calavera.
 *
 * Composición de capas absolutas:
 * - **Resplandor rojo** que respira por detrás.
 * - **Arco rojo** girando.
 * - **Calavera** con pulso de escala (respiración suave).
 */
@Composable
fun MugiSkullLoader(size: Dp = 64.dp, modifier: Modifier = Modifier) {
    // Same 900 ms turn as MugiSpinner, so both indicators spin at the same speed.
    val rotation = rememberFrameRotation(periodMs = 900)
    val skullScale = rememberFramePulse(halfPeriodMs = 1_100, min = 0.92f, max = 1f)
    // The glow's half period is twice the skull's, so the glow breathes once for every two skull
    // pulses.
    val glowAlpha = rememberFramePulse(halfPeriodMs = 2_200, min = 0.45f, max = 1f)

    // All three layers use the same size and center, so they overlap rather than stack in a line.
    Box(modifier = modifier.size(size), contentAlignment = Alignment.Center) {
        // Resplandor difuso rojo detras
        Box(
            modifier = Modifier
                .size(size)
                .graphicsLayer { alpha = glowAlpha }
                .clip(CircleShape)
                .background(
                    Brush.radialGradient(
                        colors = listOf(
                            Red.copy(alpha = 0.28f),
                            Color.Transparent,
                        )
                    )
                )
        )
        // Arco rojo girando
        Canvas(
            modifier = Modifier
                .size(size)
                .graphicsLayer { rotationZ = rotation }
        ) {
            // The Dp parameter shadows DrawScope.size here. The stroke is 4.5% of the diameter
            // with a floor of 2 px; 84.dp at density 2 is 168 px, which gives 7.56 px.
            val stroke = (size.toPx() * 0.045f).coerceAtLeast(2f)
            val brush = Brush.sweepGradient(
                listOf(
                    Color.Transparent,
                    Red.copy(alpha = 0.35f),
                    Red,
                    Color.White,
                    Color.Transparent,
                )
            )
            // Inset by half the stroke so the stroke stays inside the canvas. The 300° sweep
            // leaves a 60° gap, and the spin comes from the layer's rotationZ rather than from
            // startAngle.
            drawArc(
                brush = brush,
                startAngle = 0f,
                sweepAngle = 300f,
                useCenter = false,
                topLeft = Offset(stroke / 2, stroke / 2),
                size = Size(size.toPx() - stroke, size.toPx() - stroke),
                style = Stroke(width = stroke, cap = StrokeCap.Round),
            )
        }
        // Isotipo con pulso de escala
        Image(
            painter = painterResource(R.drawable.logo_eltarex_skull),
            contentDescription = null,
            modifier = Modifier
                .height(size * 0.46f)
                .graphicsLayer { scaleX = skullScale; scaleY = skullScale },
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Tres puntos que pulsan en secuencia (rebote suave ida-y-vuelta).
 * Se redibuja por frame (no por pasos).
 */
@Composable
fun MugiDots(
    modifier: Modifier = Modifier,
    dotSize: Dp = 5.dp,
    color: Color = Red,
) {
    // Fase global 0..1 por frame
    val phase = rememberFramePhase(periodMs = 1_100)
    // The gap between dots is 70% of one dot's size.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dotSize * 0.7f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each dot lags the previous one by 0.16 of the period. Adding 1 before the modulo keeps p
        // non-negative, because Kotlin's % keeps the sign of the dividend; for example, phase 0.1
        // and i = 2 give 0.78.
        repeat(3) { i ->
            val p = (phase - i * 0.16f + 1f) % 1f
            // mapea a -1..1 y forma una parabola 0→1→0
            val x = p * 2f - 1f
            // The wave peaks at 1 when p = 0.5 and is 0 at p = 0 or 1; coerceIn keeps rounding
            // error out of range.
            val wave = (1f - x * x).coerceIn(0f, 1f)
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .graphicsLayer {
                        // Alpha runs from 0.28 to 1 and scale from 0.75 to 1 as wave goes from 0
                        // to 1.
                        alpha = 0.28f + wave * 0.72f
                        val s = 0.75f + wave * 0.25f
                        scaleX = s; scaleY = s
                    }
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

/** Pantalla de carga de Eltarex: calavera con arco girando + marca opcional. Tres variantes de animación:
 *  1) [MugiSkullLoader]: icono con arco (liso)
 *  2) [MugiSpinner]:     motion: arco de marca
 *  3) [MugiDots]:        discreto: puntos que pulsan
 */
@Composable
fun Loading(
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.displayMedium,
    showTitle: Boolean = false,
) {
    // The caller's modifier sets the size; this box only paints the dark background and centers
    // its content.
    Box(
        modifier = modifier.background(DarkBg),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Fixed at 84.dp whatever size the screen area has.
            MugiSkullLoader(size = 84.dp)
            if (showTitle) {
                // The spacer is added only with the title, so without it the loader stays exactly
                // centered.
                Spacer(Modifier.height(20.dp))
                Text(
                    text = "ELTAREX",
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = Red,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 3.sp,
                    ),
                )
            }
        }
    }
}

/** Spinner de marca reutilizable (cargas inline). */
@Composable
fun MugiSpinner(size: Int = 48, modifier: Modifier = Modifier) {
    // size is a plain Int that is read as dp below.
    val rotation = rememberFrameRotation(periodMs = 900)
    // Used as the sweep angle: it grows from 60° to 280° over 1100 ms and shrinks back, while the
    // start angle keeps rotating.
    val pulse = rememberFramePulse(halfPeriodMs = 1_100, min = 60f, max = 280f)
    Canvas(modifier = modifier.size(size.dp)) {
        // The stroke is 9% of the size in dp with no minimum; the default 48 gives 4.32.dp.
        val strokePx = (size * 0.09f).dp.toPx()
        val inset = strokePx / 2
        // A faint full circle acts as a track behind the moving arc.
        drawArc(
            color = Color.White.copy(alpha = 0.10f),
            startAngle = 0f, sweepAngle = 360f, useCenter = false,
            topLeft = Offset(inset, inset), size = Size(size.dp.toPx() - strokePx, size.dp.toPx() - strokePx),
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
        // The sweep gradient is tied to the canvas center and starts at 0°, not at startAngle, so
        // the arc's fade depends on where it sits at that moment.
        drawArc(
            brush = Brush.sweepGradient(listOf(Red.copy(alpha = 0f), Red, Red), center),
            startAngle = rotation, sweepAngle = pulse, useCenter = false,
            topLeft = Offset(inset, inset), size = Size(size.dp.toPx() - strokePx, size.dp.toPx() - strokePx),
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
    }
}
