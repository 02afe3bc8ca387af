/*
 * Shows a dismissible welcome modal over a dimmed backdrop, animated in and out by the visible
 * flag. WelcomePopup owns a single FocusRequester and hands it through WelcomeCopy to StartButton,
 * so focus lands on that button whichever layout is chosen. Backdrop taps, the start button and
 * the close button all call the same onDismiss, and the popup hides only once the caller turns
 * visible to false. The layout switches on the width measured by BoxWithConstraints. The copy
 * column is shared by both layouts, while MockTv and its MockCard tiles are decorative and appear
 * only in the wide layout.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

import com.eltarex.stream.data.profile.AppBrand

/**
 * Private palette shared by every composable below; TextMid and TextLow are white at 72% and 48%
 * opacity for the less prominent text.
 */
private val Red = Color(0xFFE50914)
private val RedDark = Color(0xFFC00811)
private val PanelBg = Color(0xFF0A0A0A)
private val CardBg = Color(0xFF1A1A1A)
private val Border0 = Color(0xFF2A2A2A)
private val TextHi = Color.White
private val TextMid = Color.White.copy(alpha = 0.72f)
private val TextLow = Color.White.copy(alpha = 0.48f)

/**
 * Welcome popup.
 *
 * Centered dark modal:
 *   left  → eyebrow ("BENVENUTO" + brand logo) + headline (white + red) +
 *           paragraph + 3 feature rows + CTA button
 *   right → mock TV illustration with a couple of poster tiles
 *
 * Dismissal paths:
 *   • Close (✕) button top-right
 *   • CTA button
 *   • Click outside the panel (clicks inside the panel are swallowed)
 *
 * Wide layout: fixed 740x460dp panel centered in a full-screen Box, with the
 * backdrop being a translucent black Box that captures outside clicks.
 *
 * Narrow layout: full-screen panel with single-column content.
 */
@Composable
fun WelcomePopup(
    visible: Boolean,
    onDismiss: () -> Unit,
) {
    // Focus the CTA button on TV when the popup opens so D-pad works immediately.
    val startBtnFR = remember { FocusRequester() }
    // The effect sits inside the visible check, so it leaves composition when visible turns false
    // and starts again on the next true; keyed on Unit alone it would otherwise run only once.
    // runCatching keeps a failed focus request, for instance while the requester is not yet
    // attached to the button, from throwing out of the effect.
    if (visible) {
        LaunchedEffect(Unit) {
            runCatching { startBtnFR.requestFocus() }
        }
    }

    // Content stays composed through the 220ms exit animation, so the backdrop and buttons remain
    // on screen while they fade. On enter, the fade takes 380ms and the scale up from 96% takes
    // 480ms.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(380)) + scaleIn(tween(480), initialScale = 0.96f),
        exit = fadeOut(tween(220)) + scaleOut(tween(220), targetScale = 0.98f),
    ) {
        // The full-screen backdrop dims what lies behind to 85% black and turns any tap the panel
        // does not consume into onDismiss.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.85f))
                .pointerInput(Unit) { detectTapGestures { onDismiss() } },
            contentAlignment = Alignment.Center,
        ) {
            // maxWidth here is the width offered by the full-screen backdrop, so the layout choice
            // follows the screen width.
            BoxWithConstraints(
                contentAlignment = Alignment.Center,
            ) {
                // Too narrow for the two-column panel: stack everything in one column.
                val compact = maxWidth < 740.dp
                // Worked example: on a 960dp-wide screen compact is false and the panel is a fixed
                // 740x460dp; on a 720dp-wide screen compact is true and the panel fills the
                // screen. Clip comes before background and border so both follow the 16dp corners,
                // and the tap-swallowing pointerInput sits before padding so the padded margin
                // also absorbs taps.
                Box(
                    Modifier
                        .then(if (compact) Modifier.fillMaxSize() else Modifier.size(740.dp, 460.dp))
                        .clip(RoundedCornerShape(16.dp))
                        .background(PanelBg)
                        .border(1.dp, Border0, RoundedCornerShape(16.dp))
                        // Swallow taps so clicking inside the panel doesn't dismiss it.
                        .pointerInput(Unit) { detectTapGestures { } }
                        .padding(if (compact) 24.dp else 36.dp),
                ) {
                    // Both branches pass the same requester, and only one branch is composed at a
                    // time, so the requester is attached to exactly one StartButton.
                    if (compact) {
                        Column {
                            WelcomeCopy(compact = true, requester = startBtnFR, onDismiss = onDismiss)
                        }
                    } else {
                        // The wide content area is 740−2×36 = 668dp by 460−2×36 = 388dp; the two
                        // weighted children split 668−32 = 636dp, giving each 318dp.
                        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
                            Column(Modifier.weight(1f)) {
                                WelcomeCopy(compact = false, requester = startBtnFR, onDismiss = onDismiss)
                            }
                            Spacer(Modifier.width(32.dp))
                            // MockTv takes the full 318dp, which is under its 380dp cap, and its
                            // 16:10 ratio makes it about 199dp tall, so it fits the 388dp height
                            // and is centered vertically.
                            Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { MockTv() }
                        }
                    }
                    // Declared last so it draws above the copy and the TV. TopEnd aligns within
                    // the padding, so the button sits 36dp in from the corner (24dp in compact)
                    // rather than at the panel edge.
                    Box(Modifier.align(Alignment.TopEnd)) { CloseButton(onDismiss) }
                }
            }
        }
    }
}

/**
 * Emits its children straight into the caller's scope without a container of its own, so it relies
 * on the enclosing Column to stack them; both call sites provide one. compact only changes
 * spacing, headline size and whether the paragraph and button stretch to full width.
 */
@Composable
private fun WelcomeCopy(
    compact: Boolean,
    requester: FocusRequester,
    onDismiss: () -> Unit,
) {
    // BENVENUTO + brand logo (uploaded image, else the bundled one).
    val logo by AppBrand.logo.collectAsState()

    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier.size(8.dp).clip(CircleShape).background(Red),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            "BENVENUTO",
            style = MaterialTheme.typography.labelMedium.copy(
                color = Red,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.5.sp,
            ),
        )
        Spacer(Modifier.width(10.dp))
        // The brand row recomposes whenever AppBrand.logo emits. The current value goes to
        // BrandImage as url with the bundled drawable as fallbackRes, at a fixed 15dp height.
        BrandImage(
            url = logo,
            fallbackRes = com.eltarex.stream.R.drawable.logo_eltarex_brand,
            contentDescription = "Eltarex Stream",
            modifier = Modifier.height(15.dp),
        )
    }
    Spacer(Modifier.height(if (compact) 16.dp else 20.dp))
    // The headline is two Text calls so the second line can be red; their styles differ only in
    // color. The 34sp and 40sp line heights sit just above the 30sp and 38sp font sizes, so the
    // two lines stay close together.
    Text(
        "La tua TV cambia",
        style = MaterialTheme.typography.headlineLarge.copy(
            color = TextHi,
            fontSize = if (compact) 30.sp else 38.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-1).sp,
            lineHeight = if (compact) 34.sp else 40.sp,
        ),
    )
    Text(
        "stasera.",
        style = MaterialTheme.typography.headlineLarge.copy(
            color = Red,
            fontSize = if (compact) 30.sp else 38.sp,
            fontWeight = FontWeight.ExtraBold,
            letterSpacing = (-1).sp,
            lineHeight = if (compact) 34.sp else 40.sp,
        ),
    )

    Spacer(Modifier.height(16.dp))
    // In the wide layout the 380dp cap never binds because the column is only 318dp wide. In
    // compact, the paragraph stretches to the full panel width instead.
    Text(
        text = "Film, serie, anime, kids, live sport. Tutto in un'app premium. " +
            "Hai appena fatto il login — fra poco vedrai il catalogo completo.",
        modifier = if (compact) Modifier.fillMaxWidth() else Modifier.widthIn(max = 380.dp),
        style = MaterialTheme.typography.bodyLarge.copy(color = TextMid, fontSize = 14.sp, lineHeight = 20.sp),
    )

    Spacer(Modifier.height(24.dp))
    // The icons are emoji drawn as text, so their look depends on the device's emoji font.
    FeatureRow(icon = "📺", title = "10.000+ contenuti", subtitle = "sincronizzati dal forum")
    Spacer(Modifier.height(10.dp))
    FeatureRow(icon = "🎯", title = "Login senza tastiera", subtitle = "via QR / PIN sulla TV")
    Spacer(Modifier.height(10.dp))
    FeatureRow(icon = "🤖", title = "AI subtitles e dub", subtitle = "in arrivo nelle prossime release")

    Spacer(Modifier.height(if (compact) 22.dp else 28.dp))
    // The focusRequester modifier has to reach the focusable Surface for the request in
    // WelcomePopup to work. StartButton appends its own sizing after this chain, so in compact
    // fillMaxWidth combines with its 200dp minimum width.
    StartButton(
        modifier = Modifier
            .focusRequester(requester)
            .then(if (compact) Modifier.fillMaxWidth() else Modifier),
        onClick = onDismiss,
    )
}

/**
 * Draws a 32dp tinted tile holding the icon, then places the title and subtitle side by side on
 * one line rather than stacked. The tile's fill and border are the accent red at 12% and 28%
 * opacity.
 */
@Composable
private fun FeatureRow(icon: String, title: String, subtitle: String) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(
            Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Red.copy(alpha = 0.12f))
                .border(1.dp, Red.copy(alpha = 0.28f), RoundedCornerShape(8.dp)),
            contentAlignment = Alignment.Center,
        ) { Text(icon, fontSize = 16.sp) }
        Spacer(Modifier.width(12.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                title,
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = TextHi, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(Modifier.width(6.dp))
            Text(
                subtitle,
                style = MaterialTheme.typography.bodyMedium.copy(color = TextMid, fontSize = 13.sp),
            )
        }
    }
}

/**
 * Sizing is appended after the caller's modifier, so a caller's fillMaxWidth still applies while
 * the height stays 48dp and the width never drops below 200dp. onClick is passed both to the
 * Surface and to tvTouchClick. Focus shows as the darker fill plus a switch from the invisible 0dp
 * border to a 2dp white one.
 */
@Composable
private fun StartButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(48.dp).widthIn(min = 200.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(10.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Red,
            contentColor = TextHi,
            focusedContainerColor = RedDark,
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(0.dp, Color.Transparent), shape = RoundedCornerShape(10.dp)),
            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(10.dp)),
        ),
    ) {
        // Alignment.Center is available because Surface content runs in a box scope, so the label
        // stays centered whether the button is 200dp or full width.
        Text(
            "Inizia il tour →",
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 24.dp),
            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold),
        )
    }
}

// ── Close button ─────────────────────────────────────────────────

@Composable
private fun CloseButton(onClick: () -> Unit) {
    // Same pattern as StartButton, but as a 36dp circle: a faint translucent fill and a 1dp
    // outline at rest, then a red-tinted fill and a 2dp red ring when focused.
    Surface(
        onClick = onClick,
        modifier = Modifier.size(36.dp).tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.White.copy(alpha = 0.06f),
            contentColor = TextHi,
            focusedContainerColor = Red.copy(alpha = 0.20f),
            focusedContentColor = TextHi,
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color.White.copy(alpha = 0.12f)), shape = CircleShape),
            focusedBorder = Border(BorderStroke(2.dp, Red), shape = CircleShape),
        ),
    ) {
        Text("✕", modifier = Modifier.align(Alignment.Center), fontSize = 14.sp)
    }
}

// ── Mock TV illustration ──────────────────────────────────────────

@Composable
private fun MockTv() {
    // Width is the lesser of 380dp and the offered width, and the height follows at 16:10. The 8dp
    // border is only drawn and does not shrink the layout area of the screen Column, whose own
    // 14dp padding sets where the mock content starts.
    Box(
        modifier = Modifier
            .widthIn(max = 380.dp)
            .fillMaxWidth()
            .aspectRatio(16f / 10f)
            .clip(RoundedCornerShape(14.dp))
            .background(Color.Black)
            .border(8.dp, Color(0xFF1A1A1A), RoundedCornerShape(14.dp)),
    ) {
        // Screen (dark gradient with mini-app content)
        Column(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.linearGradient(
                        listOf(Color(0xFF0A0A0A), Color(0xFF1A0000)),
                    ),
                )
                .padding(14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Mock top bar
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "ELTAREX",
                    style = MaterialTheme.typography.labelSmall.copy(
                        color = Red, fontSize = 11.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp,
                    ),
                )
                Text(
                    "21:42",
                    style = MaterialTheme.typography.labelSmall.copy(color = Color(0xFF888888), fontSize = 9.sp),
                )
            }
            Spacer(Modifier.height(10.dp))
            // The hero area takes whatever height remains after the top bar, the 10dp and 8dp
            // spacers and the card row. Inside its 12dp padding, the play badge is centered and
            // the title block is pinned bottom-left.
            Box(
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(
                        Brush.linearGradient(
                            listOf(Red.copy(alpha = 0.25f), Color.Black.copy(alpha = 0.6f)),
                        ),
                    )
                    .padding(12.dp),
            ) {
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(Red.copy(alpha = 0.9f)),
                    contentAlignment = Alignment.Center,
                ) { Text("▶", color = TextHi, fontSize = 11.sp) }
                Column(Modifier.align(Alignment.BottomStart)) {
                    Text(
                        "SPIDER-MAN NOIR",
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = TextHi, fontSize = 10.sp, fontWeight = FontWeight.ExtraBold,
                        ),
                    )
                    Spacer(Modifier.height(2.dp))
                    Text(
                        "Azione · 2026 · 6.8★",
                        style = MaterialTheme.typography.labelSmall.copy(color = TextLow, fontSize = 7.sp),
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
            // Each of the four cards gets an equal share of the width left after three 5dp gaps,
            // and its 2:3 ratio sets the height. In the wide layout the inner width is 318−28 =
            // 290dp, so each card is (290−15)/4 ≈ 68.75dp wide and about 103dp tall.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top,
            ) {
                MockCard(Modifier.weight(1f), Brush.linearGradient(listOf(Color(0xFF2A1A1A), Color(0xFF1A0A0A))))
                // Only this second card passes bordered = true, so it alone carries the red
                // outline.
                MockCard(
                    Modifier.weight(1f),
                    Brush.linearGradient(listOf(Color(0xFF1A1A2A), Color(0xFF0A0A1A))),
                    bordered = true,
                )
                MockCard(Modifier.weight(1f), Brush.linearGradient(listOf(Color(0xFF1A2A1A), Color(0xFF0A1A0A))))
                MockCard(Modifier.weight(1f), Brush.linearGradient(listOf(Color(0xFF2A2A1A), Color(0xFF1A1A0A))))
            }
        }
    }
}

/**
 * The caller's modifier comes first so its weight fixes the width before aspectRatio derives the
 * height. The optional border uses the same 3dp corner shape as the clip, so it follows the
 * rounded edge.
 */
@Composable
private fun MockCard(modifier: Modifier, brush: Brush, bordered: Boolean = false) {
    Box(
        modifier
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(3.dp))
            .background(brush)
            .then(if (bordered) Modifier.border(1.dp, Red, RoundedCornerShape(3.dp)) else Modifier),
    )
}
