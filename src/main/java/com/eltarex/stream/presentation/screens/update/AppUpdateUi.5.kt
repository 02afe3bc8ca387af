package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.isMobileDevice

private val InkSurface = Color(0xFF131114)
/**
 * copy(alpha) replaces the 0xCC alpha, so the hairline is drawn at 0.08 alpha, not 0.8 × 0.08.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val TextHi = Color(0xFFF3EFEA)
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.65f)

/**
 * Full-screen modal that asks to install an update and can be driven by D-pad, keyboard or touch.
 * Both buttons show a highlight from the focus index, not from real focus.
 */
@Composable
private fun AppUpdateConfirmPanel(
    versionLabel: String,
    onInstall: () -> Unit,
    onDismiss: () -> Unit,
) {
    // 0 = install button selected, 1 = dismiss button selected
    var focus by remember { mutableStateOf(0) }
    // The panel is the only focusable node, so every key event passes through its
    // onPreviewKeyEvent.
    val panelFocus = remember { FocusRequester() }
    // The system back action dismisses, matching the Back and Escape keys handled below.
    BackHandler(onBack = onDismiss)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.86f))
            // Swallows taps so they don't reach the screen behind the overlay.
            .pointerInput(Unit) { detectTapGestures(onTap = {}) },
        contentAlignment = Alignment.Center,
    ) {
        // Example: maxWidth 400.dp gives a 368.dp panel. A phone wider than 612.dp still caps at
        // 580.dp.
        val compact = isMobileDevice() || maxWidth < 620.dp
        // requestFocus throws if the requester is not yet attached. The failure is ignored, which
        // leaves the panel without key focus.
        LaunchedEffect(Unit) { runCatching { panelFocus.requestFocus() } }
        Box(
            modifier = Modifier
                .width(if (compact) (maxWidth - 32.dp).coerceAtMost(580.dp) else 580.dp)
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(18.dp))
                .focusRequester(panelFocus)
                .focusable()
                .onPreviewKeyEvent { event ->
                    if (event.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Only KeyDown acts, so a press never fires twice on release. Handled keys
                    // return true so focus does not leave the panel.
                    when (event.key) {
                        Key.DirectionLeft, Key.DirectionUp -> { focus = 0; true }
                        Key.DirectionRight, Key.DirectionDown -> { focus = 1; true }
                        // Tab toggles between 0 and 1.
                        Key.Tab -> { focus = 1 - focus; true }
                        // Activates whichever button the focus index marks.
                        Key.Enter, Key.DirectionCenter, Key.Spacebar -> {
                            if (focus == 0) onInstall() else onDismiss()
                            true
                        }
                        Key.Escape, Key.Back, Key.MediaBack -> { onDismiss(); true }
                        else -> false
                    }
                }
                .padding(if (compact) 24.dp else 36.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(18.dp)) {
                Text(
                    text = stringResource(R.string.update_confirm_pending_title),
                    color = TextHi,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = (-0.4).sp,
                )
                Text(
                    text = stringResource(R.string.update_confirm_pending_body, versionLabel),
                    color = TextMid,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 19.sp,
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    DialogButton(
                        label = stringResource(R.string.update_install_now),
                        primary = true,
                        focused = focus == 0,
                        onClick = onInstall,
                        modifier = Modifier.weight(1f),
                    )
                    DialogButton(
                        label = stringResource(R.string.update_dismiss),
                        primary = false,
                        focused = focus == 1,
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

@Composable
private fun DialogButton(
    label: String,
    primary: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Not focusable on its own. The focused flag comes from the parent's index, and touch goes
    // through the tap detector.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 50.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                when {
                    // The focused fill wins over primary, so the selected button always shows
                    // solid white.
                    focused -> Color(0xFFFFFFFF)
                    primary -> Color.White.copy(alpha = 0.10f)
                    else -> Color.Transparent
                },
            )
            .border(
                1.dp,
                if (focused) Color.White else Color.White.copy(alpha = 0.14f),
                RoundedCornerShape(10.dp),
            )
            .pointerInput(onClick) { detectTapGestures(onTap = { onClick() }) }
            .padding(horizontal = 14.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Black on the white focused fill, because TextHi would be unreadable there.
        Text(
            label,
            color = if (focused) Color.Black else TextHi,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
