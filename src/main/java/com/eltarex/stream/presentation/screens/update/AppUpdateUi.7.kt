package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.isMobileDevice

private val InkSurface    = Color(0xFF131114)
/**
 * `copy(alpha)` replaces the 0xCC alpha, so the effective alpha is 0.08. The same applies to
 * `TextMid` and `TextLow`.
 */
private val InkHairline   = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent    = Color(0xFFD9A33A)
private val TextHi        = Color(0xFFF3EFEA)
private val TextMid       = Color(0xCCF3EFEA).copy(alpha = 0.65f)
private val TextLow       = Color(0xCCF3EFEA).copy(alpha = 0.45f)

@Composable
private fun PermissionRequiredDialog(
    onOpenSettings: () -> Unit,
    onAlreadyGranted: () -> Unit
) {
    // 0 highlights "open settings" and 1 highlights "already done". It starts on the primary
    // action.
    val selected  = remember { mutableStateOf(0) }
    val rootFR    = remember { FocusRequester() }
    // System back dismisses the dialog as if permission were already granted, the same as the Back
    // and Escape keys below.
    BackHandler(onBack = onAlreadyGranted)

    // The scrim gets a pointer handler so taps on it are caught here and not passed to content
    // behind the dialog. The gesture is awaited and then ignored, so tapping outside the card
    // never dismisses it.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .pointerInput(Unit) { awaitEachGesture { awaitFirstDown(pass = PointerEventPass.Initial) } },
        contentAlignment     = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        // Phone layout is used on mobile devices or on any screen narrower than 620dp.
        val isPhone  = isMobileDevice() || maxWidth < 620.dp
        // Focus is requested once so D-pad keys reach the card's preview handler from the first
        // press.
        LaunchedEffect(Unit) { rootFR.requestFocus() }
        // On a phone, 16dp is left on each side, capped at 560dp. For example, 400dp gives a 368dp
        // card.
        val cardWidth = if (isPhone) (maxWidth - 32.dp).coerceAtMost(560.dp) else 560.dp

        Box(
            modifier = Modifier
                .width(cardWidth)
                .clip(RoundedCornerShape(16.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(16.dp))
                .focusRequester(rootFR)
                .focusable()
                .onPreviewKeyEvent { e ->
                    if (e.type != KeyEventType.KeyDown) return@onPreviewKeyEvent false
                    // Arrow keys are consumed here and only move the highlight, so focus stays on
                    // the card. Left and Up pick 0 (settings); Right and Down pick 1.
                    when (e.key) {
                        Key.DirectionLeft, Key.DirectionUp    -> { selected.value = 0; true }
                        Key.DirectionRight, Key.DirectionDown -> { selected.value = 1; true }
                        // Enter runs the callback of whichever pill is highlighted, matching the
                        // pill that shows as selected.
                        Key.Enter, Key.DirectionCenter         -> {
                            if (selected.value == 0) onOpenSettings() else onAlreadyGranted()
                            true
                        }
                        Key.Back, Key.Escape                   -> { onAlreadyGranted(); true }
                        else                                   -> false
                    }
                }
                .padding(if (isPhone) 20.dp else 28.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(GoldAccent.copy(alpha = 0.14f))
                        .border(1.dp, GoldAccent.copy(alpha = 0.3f), RoundedCornerShape(50))
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                ) {
                    Text(
                        text = stringResource(R.string.update_permission_required),
                        color = GoldAccent, fontSize = 9.sp, fontWeight = FontWeight.Black, letterSpacing = 1.5.sp,
                    )
                }
                Text(
                    text = stringResource(R.string.update_authorize_install),
                    color = TextHi, fontSize = 20.sp, fontWeight = FontWeight.Black, letterSpacing = (-0.4).sp,
                )
                Text(
                    text = stringResource(R.string.update_permission_explanation),
                    color = TextMid, fontSize = 13.sp, fontWeight = FontWeight.Medium, lineHeight = 19.sp,
                )
                Text(
                    text = stringResource(R.string.update_one_time),
                    color = TextLow, fontSize = 11.sp, fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(4.dp))
                Row(
                    modifier              = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment     = Alignment.Top,
                ) {
                    // The 1.4 : 1.0 weights give the primary pill about 58% of the row width left
                    // after the 10dp gap.
                    DialogPill(
                        label    = stringResource(R.string.update_open_settings),
                        primary  = true,
                        selected = selected.value == 0,
                        onClick  = onOpenSettings,
                        modifier = Modifier.weight(1.4f),
                    )
                    DialogPill(
                        label    = stringResource(R.string.update_already_done),
                        primary  = false,
                        selected = selected.value == 1,
                        onClick  = onAlreadyGranted,
                        modifier = Modifier.weight(1.0f),
                    )
                }
            }
        }
    }
}
