package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.presentation.common.isMobileDevice
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlin.ranges.coerceAtMost

private val InkSurface   = Color(0xFF131114)
/**
 * copy replaces the alpha, so the 0xCC byte has no effect and the hairline is 8% white.
 */
private val InkHairline  = Color(0xCCFFFFFF).copy(0.08f)
private val GoldAccent   = Color(0xFFD9A33A)
private val TextHi       = Color(0xFFF3EFEA)
private val TextMid      = Color(0xCCF3EFEA).copy(0.65f)

// ─────────────────────────────────────────────────────────────────────────────
// "What's new" modal — a short summary shown after an update.
// ─────────────────────────────────────────────────────────────────────────────
@Composable
private fun WhatsNewModal(info: AppVersionDto, onDismiss: () -> Unit) {
    // 10-foot UI: the focusable card handles remote keys, tvTouchClick handles touch.
    val rootFR = remember { FocusRequester() }
    // Covers Back when the card does not hold focus. When it does, the card's key handler below
    // dismisses on key release.
    BackHandler(onBack = onDismiss)
    BoxWithConstraints(
        Modifier
            .fillMaxSize()
            .background(Color.Black.copy(0.72f))
            // Swallow pointer events so taps don't reach the content behind the scrim.
            .pointerInput(Unit) { awaitPointerEventScope { while (true) awaitPointerEvent(PointerEventPass.Main).changes.forEach { it.consume() } } },
        contentAlignment = Alignment.Center,
    ) {
        // Compact on phones and on narrow windows.
        val wide = !isMobileDevice() && maxWidth >= 620.dp
        // requestFocus can throw if the requester is not attached. If it fails, the modal stays up
        // without focus: Back and taps still dismiss it, but OK keys do not.
        LaunchedEffect(Unit) { runCatching { rootFR.requestFocus() } }
        // Wide windows get a fixed 440dp card. Otherwise the card leaves 16dp on each side, capped
        // at 440dp: a 360dp window gives 328dp, and a 600dp window gives 440dp.
        val cardModifier = (if (wide) {
            Modifier.width(440.dp)
        } else {
            Modifier.width((maxWidth - 32.dp).coerceAtMost(440.dp))
        })
            .clip(RoundedCornerShape(16.dp))
            .background(InkSurface)
            .border(1.dp, InkHairline, RoundedCornerShape(16.dp))
            .focusRequester(rootFR)
            .focusable()
        // remember(onDismiss) rebuilds the handler only when the callback changes, so it never
        // calls a stale onDismiss.
        Box(
            modifier = cardModifier
                .onPreviewKeyEvent(remember(onDismiss) { { ev ->
                    if (ev.type != KeyEventType.KeyUp) false
                    else when (ev.key) { // OK/BACK-type keys dismiss the modal
                        Key.Back, Key.Escape, Key.Enter, Key.DirectionCenter, Key.Spacebar, Key.NumPadEnter -> { onDismiss(); true }
                        else -> false
                    }
                } })
                .padding(if (wide) 28.dp else 20.dp),
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Version pill
                Box(
                    Modifier
                        .clip(RoundedCornerShape(50))
                        .background(GoldAccent.copy(0.14f))
                        .border(1.dp, GoldAccent.copy(0.30f), RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    // Falls back to "v" plus versionName when there is no label, e.g. "2.4.0"
                    // shows as "v2.4.0".
                    Text(
                        stringResource(R.string.update_updated, info.versionLabel ?: "v${info.versionName}"),
                        color = GoldAccent,
                        fontSize = 9.sp,
                        fontWeight = FontWeight.Black,
                        letterSpacing = 1.5.sp,
                    )
                }
                Text(
                    stringResource(R.string.update_complete_title),
                    color = TextHi,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.5).sp,
                )
                // Summary: prefer whatsNew, fall back to releaseNotes, cap to 4 lines.
                val summary = (info.whatsNew.takeIf { it.isNotBlank() } ?: info.releaseNotes)
                    .lines()
                    .map { it.trim() }
                    .filter { it.isNotBlank() }
                    .take(4)
                // Blank and whitespace-only lines are dropped before the cap of 4. If both note
                // fields are blank, this column is empty.
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    summary.forEach { line ->
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // A 7dp top offset centres the 5dp dot on the first 19sp line at
                            // default font scale, since (19 - 5) / 2 = 7.
                            Box(
                                Modifier
                                    .padding(top = 7.dp)
                                    .size(5.dp)
                                    .clip(CircleShape)
                                    .background(GoldAccent.copy(0.85f)),
                            )
                            Text(line, color = TextMid, fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp)
                        }
                    }
                }
                // Adds to the Column's 16dp spacing, giving 36dp between the summary and the
                // sign-off.
                Spacer(Modifier.height(4.dp))
                Text(
                    stringResource(R.string.update_kuro_signoff),
                    modifier = Modifier.fillMaxWidth(),
                    color = GoldAccent.copy(alpha = 0.90f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                // With the spacing on both sides, this leaves 34dp above the OK button.
                Spacer(Modifier.height(2.dp))
                // This box is not focusable. Remote OK is handled by the focused card, and this
                // click handles taps.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(10.dp))
                        .background(GoldAccent)
                        .border(1.5.dp, Color.White.copy(0.30f), RoundedCornerShape(10.dp))
                        .padding(vertical = 12.dp)
                        .tvTouchClick(onClick = onDismiss),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(stringResource(R.string.update_ok), color = Color(0xFF1A1208), fontSize = 13.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                }
            }
        }
    }
}
