/*
 * Renders a full-screen modal telling the viewer that only live channels are available and that
 * on-demand films, series and anime must be activated on a website. The caller owns visibility.
 * The visible flag drives the enter/exit animation, turns the BACK handler on and off, and
 * triggers focus on the single button. Every dismissal route (BACK, selecting the button, touching
 * it) calls the same onDismiss, so nothing hides the modal unless the caller sets visible to false
 * in response. The only state kept here is the remembered FocusRequester, which links the focus
 * effect to the button.
 */
package com.eltarex.stream.presentation.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

private const val FORUM_URL = "https://vodportal.example/clients/products/"

/**
 * Palette for the panel, badge and button. Red is the accent and RedDark is the button's container
 * colour while it has focus.
 */
private val Red = Color(0xFFE50914)
private val RedDark = Color(0xFFC00811)
private val PanelBg = Color(0xFF0A0A0A)
private val TextHi = Color.White
/**
 * Secondary and tertiary text are white with reduced alpha, so they dim against whatever dark
 * background sits behind them.
 */
private val TextMid = Color.White.copy(alpha = 0.72f)
private val TextLow = Color.White.copy(alpha = 0.48f)

/**
 * Modal telling the user that only live channels are available and on-demand content
 * still has to be unlocked. Dismissed with BACK or the single button.
 */
@Composable
fun IptvVodUpsellModal(
    visible: Boolean,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered so the same requester instance stays attached to the button across
    // recompositions; a new instance each time would be unattached when the effect asks for focus.
    val ctaFocusRequester = remember { FocusRequester() }

    // Enabled only while visible, so when the modal is hidden BACK falls through to other handlers
    // instead of calling onDismiss again.
    BackHandler(enabled = visible, onBack = { onDismiss() })

    // Because the effect sits inside the if, it enters composition each time visible turns true
    // and leaves when it turns false. Each showing therefore refocuses the button once, and a
    // hidden modal never runs it.
    if (visible) {
        LaunchedEffect(Unit) {
            // requestFocus throws if the focusRequester modifier is not yet attached to a laid-out
            // node; runCatching swallows that, leaving focus where it was instead of crashing.
            runCatching { ctaFocusRequester.requestFocus() }
        }
    }

    // Enter fades in over 320 ms while scaling from 95% over 420 ms, so the scale settles 100 ms
    // after the fade. Exit runs both for 200 ms, and the content stays composed until that exit
    // finishes.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(320)) + scaleIn(initialScale = 0.95f, animationSpec = tween(420)),
        exit = fadeOut(animationSpec = tween(200)) + scaleOut(targetScale = 0.97f, animationSpec = tween(200)),
    ) {
        // Full-screen scrim at 82% black that dims the screen behind and centres the panel.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.82f)),
            contentAlignment = Alignment.Center,
        ) {
            // Modifier order matters: widthIn caps the total at 720 dp and the 56 dp horizontal
            // padding is taken inside that cap, so the clipped, painted card is at most 720 − 2×56
            // = 608 dp wide. The linear gradient repeats PanelBg twice, so its red-tinted first
            // stop fades out within the first third of the diagonal.
            Box(
                modifier = Modifier
                    .widthIn(max = 720.dp)
                    .padding(horizontal = 56.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .background(
                        Brush.linearGradient(
                            colors = listOf(
                                Color(0xFF1A0000),
                                PanelBg,
                                PanelBg,
                            ),
                        ),
                    )
                    .border(1.dp, Color(0xFF2A2A2A), RoundedCornerShape(20.dp)),
            ) {
                // Drawn first among the panel's children, so the 160 dp radial glow sits behind
                // the Column and only tints the top of the card without taking layout space.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .background(
                            Brush.radialGradient(
                                colors = listOf(Red.copy(alpha = 0.20f), Color.Transparent),
                            ),
                        ),
                )

                // The 40 dp padding applies on every side, and each child is centred horizontally.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 72 dp circular badge: clip keeps the radial background round, and the border
                    // is given CircleShape separately because border does not inherit the clip.
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(CircleShape)
                            .background(
                                Brush.radialGradient(
                                    colors = listOf(Red.copy(alpha = 0.20f), Red.copy(alpha = 0.04f)),
                                ),
                            )
                            .border(1.dp, Red.copy(alpha = 0.32f), CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = "🎬", fontSize = 34.sp)
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    // Small 7 dp accent dot beside a widely letter-spaced caption, vertically
                    // centred on each other.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(modifier = Modifier.size(7.dp).clip(CircleShape).background(Red))
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "SOLO PER TE",
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = Red,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 2.5.sp,
                            ),
                        )
                    }

                    Spacer(modifier = Modifier.height(10.dp))

                    Text(
                        text = "Vuoi anche film, serie e anime?",
                        style = MaterialTheme.typography.headlineMedium.copy(
                            color = TextHi,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.ExtraBold,
                            letterSpacing = (-0.5).sp,
                        ),
                    )

                    Spacer(modifier = Modifier.height(10.dp))

                    // The horizontal padding narrows the body paragraph relative to the heading
                    // above it.
                    Text(
                        text = "Adesso hai solo i canali live. Per sbloccare 12.000+ film, serie TV e anime on demand, attiva lo Streaming dal sito vodportal.example.",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = TextMid,
                            fontSize = 14.sp,
                            lineHeight = 20.sp,
                        ),
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // The site name repeated on its own line in the accent colour.
                    Text(
                        text = "vodportal.example",
                        color = Red,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    // The button below registers the focus requester first in its chain, so the
                    // effect above can focus it. It calls onDismiss both as its onClick and
                    // through tvTouchClick. Unfocused it has a transparent 0 dp border; focused it
                    // switches to RedDark with a 2 dp white border, making the D-pad selection
                    // visible.
                    Spacer(modifier = Modifier.height(24.dp))

                    // Singolo CTA: "Ho capito" — chiude il modal, vai a vedere i live.
                    Surface(
                        onClick = onDismiss,
                        modifier = Modifier
                            .focusRequester(ctaFocusRequester)
                            .height(48.dp)
                            .widthIn(min = 200.dp)
                            .tvTouchClick(onClick = onDismiss),
                        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Red,
                            contentColor = TextHi,
                            focusedContainerColor = RedDark,
                            focusedContentColor = TextHi,
                        ),
                        border = ClickableSurfaceDefaults.border(
                            border = Border(
                                border = BorderStroke(0.dp, Color.Transparent),
                                shape = RoundedCornerShape(10.dp),
                            ),
                            focusedBorder = Border(
                                border = BorderStroke(2.dp, Color.White),
                                shape = RoundedCornerShape(10.dp),
                            ),
                        ),
                    ) {
                        // With 22 dp padding on each side and a 169 dp minimum row width, the
                        // button's content needs at least 169 + 44 = 213 dp, which exceeds the
                        // Surface's own 200 dp minimum.
                        Row(
                            modifier = Modifier
                                .padding(horizontal = 22.dp, vertical = 8.dp)
                                .widthIn(min = 169.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // contentDescription is null because the adjacent text already labels
                            // the button.
                            Icon(
                                imageVector = Icons.Default.Check,
                                contentDescription = null,
                                tint = Color.White,
                                modifier = Modifier.size(18.dp),
                            )
                            Spacer(modifier = Modifier.width(9.dp))
                            Text(
                                text = "Ho capito",
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(12.dp))

                    // Low-emphasis hint repeating that BACK and the button both close the modal.
                    Text(
                        text = "Premi BACK o \"Ho capito\" per continuare coi canali live.",
                        color = TextLow,
                        fontSize = 11.sp,
                    )
                }
            }
        }
    }
}
