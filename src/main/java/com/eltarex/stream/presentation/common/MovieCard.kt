/*
 * Renders a focusable TV poster card that grows and gains a red halo, gradient border and glow
 * when focused, with optional watched and audio-language badges drawn over the image. MovieCard
 * keeps a local focus flag that drives the animated scale, the conditional shadow and the
 * Surface's switch from resting to focused border. The caller supplies the image slot and the
 * title. The audio badge picks one accent color from its label through audioAccent and uses it for
 * the border, the text and the two square markers.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.StandardCardContainer
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.theme.eltarexStreamCardShape

/**
 * Red accent shared by the focus shadow, the gradient border and the glow, sometimes at reduced
 * alpha.
 */
private val NetflixRed = Color(0xFFE50914)

@Composable
fun MovieCard(
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = {},
    isWatched: Boolean = false,
    audioLabel: String? = null,
    image: @Composable BoxScope.() -> Unit
) {
    // Set only by onFocusChanged on the Surface, and read by the scale animation and the shadow
    // branch; remember keeps it across recompositions but it starts false again whenever the card
    // re-enters composition.
    var isFocused by remember { mutableStateOf(false) }

    // Ingrandimento al focus con spring rigida (stiffness alto + damping pieno),
    // senza oscillazione.
    val scale by animateFloatAsState(
        targetValue = if (isFocused) 1.13f else 1.0f,
        animationSpec = spring(
            dampingRatio    = Spring.DampingRatioNoBouncy,
            stiffness       = Spring.StiffnessMedium
        ),
        label = "cardScale"
    )

    // StandardCardContainer lays out the imageCard slot with the caller's title slot, so this
    // modifier sizes the whole card while the Surface below gets its own chain.
    StandardCardContainer(
        modifier = modifier,
        imageCard = {
            Surface(
                onClick = onClick,
                modifier = Modifier
                    .onFocusChanged { isFocused = it.isFocused }
                    .tvTouchClick(onClick, onLongClick)
                    .graphicsLayer {
                        // Scaling inside graphicsLayer changes only drawing, not measured size, so
                        // neighbouring cards do not shift when this one reaches 1.13x;
                        // focusedScale = 1f below keeps the Surface from adding its own focus zoom
                        // on top, leaving only the 0.97 press shrink.
                        scaleX = scale
                        scaleY = scale
                    }
                    // Halo rosso al focus: ombra ambient + spot colorate.
                    .then(
                        if (isFocused) Modifier
                            .shadow(
                                elevation    = 22.dp,
                                shape        = eltarexStreamCardShape,
                                ambientColor = NetflixRed.copy(alpha = 0.6f),
                                spotColor    = NetflixRed.copy(alpha = 0.85f)
                            )
                        else Modifier
                    ),
                onLongClick = onLongClick,
                shape    = ClickableSurfaceDefaults.shape(eltarexStreamCardShape),
                // Bordo quasi invisibile a riposo; al focus gradiente rosso/bianco da 3dp.
                border   = ClickableSurfaceDefaults.border(
                    border = Border(
                        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.06f)),
                        shape  = eltarexStreamCardShape
                    ),
                    focusedBorder = Border(
                        border = BorderStroke(
                            width = 3.dp,
                            brush = Brush.linearGradient(
                                listOf(
                                    NetflixRed,
                                    Color.White,
                                    NetflixRed.copy(alpha = 0.85f)
                                )
                            )
                        ),
                        shape = eltarexStreamCardShape
                    )
                ),
                glow  = ClickableSurfaceDefaults.glow(
                    focusedGlow = Glow(elevationColor = NetflixRed, elevation = 32.dp)
                ),
                scale = ClickableSurfaceDefaults.scale(
                    focusedScale = 1f,
                    pressedScale = 0.97f
                )
            ) {
                // The image is drawn first so both badges, emitted after it in the same box scope,
                // are stacked over it.
                image()
                // Watched badge goes top-right and the audio badge top-left, so both can show at
                // once without overlapping.
                if (isWatched) {
                    // Padding before clip leaves a 6dp gap from the card edge; padding after
                    // background adds space inside the dark pill, so swapping the order changes
                    // which area is tinted.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(6.dp)
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color.Black.copy(alpha = 0.78f))
                            .padding(horizontal = 7.dp, vertical = 3.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "VISTO",
                            color = Color.White,
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.2.sp
                        )
                    }
                }
                // isNullOrBlank skips null, empty and whitespace-only labels and also smart-casts
                // audioLabel to a non-null String for the call below.
                if (!audioLabel.isNullOrBlank()) {
                    AudioLabelBadge(
                        label = audioLabel,
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(6.dp)
                    )
                }
            }
        },
        title = title
    )
}

/**
 * Etichetta audio in stile "stencil": fondo scuro sfumato con bordo sottile,
 * marker quadrati ai lati del testo monospace nel colore d'accento.
 */
@Composable
private fun AudioLabelBadge(label: String, modifier: Modifier = Modifier) {
    // Computed on each composition from the label text; for example "sub-ita" uppercases to
    // "SUB-ITA" and takes the orange accent.
    val accentColor = audioAccent(label)

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(5.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFF1A1614).copy(alpha = 0.88f),
                        Color(0xFF0A0809).copy(alpha = 0.92f)
                    )
                )
            )
            .border(0.6.dp, accentColor.copy(alpha = 0.32f), RoundedCornerShape(5.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(3.5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Markers flank the text on both sides, each separated from it by the Row's 3.5dp spacing.
        StencilMarker(color = accentColor)
        // Uppercased so the displayed text matches the case-insensitive lookup done in
        // audioAccent.
        Text(
            text = label.uppercase(),
            color = accentColor,
            fontSize = 8.5.sp,
            fontWeight = FontWeight.Black,
            fontFamily = FontFamily.Monospace,
            letterSpacing = 1.1.sp
        )
        StencilMarker(color = accentColor)
    }
}

@Composable
private fun StencilMarker(color: Color) {
    // Plain 3dp square with no clip, so its corners stay sharp.
    Box(
        modifier = Modifier
            .size(3.dp)
            .background(color)
    )
}

/**
 * Lookup ignores case by uppercasing first, but does not trim, so " ITA" falls to the grey
 * default; both the spaced and hyphenated subtitle spellings share one color, and any unlisted
 * label such as "FRA" also gets grey.
 */
private fun audioAccent(label: String): Color = when (label.uppercase()) {
    "ITA"      -> Color(0xFF4ADB7F)   // verde
    "SUB ITA",
    "SUB-ITA"  -> Color(0xFFF3B043)   // arancio
    "ENG"      -> Color(0xFF5B9FFF)   // blu UK
    "JAP"      -> Color(0xFFFF4D55)   // rosso giapponese
    else       -> Color(0xFFB0B0B0)
}
