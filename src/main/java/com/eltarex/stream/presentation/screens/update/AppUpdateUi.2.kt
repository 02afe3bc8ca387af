package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SystemUpdate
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
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import kotlinx.coroutines.delay

import com.eltarex.stream.R
import com.eltarex.stream.data.api.dto.AppVersionDto
import com.eltarex.stream.presentation.common.isMobileDevice

data class AppUpdateInfo(
    val dto: AppVersionDto,
    val currentVersion: String
)

/**
 * Trims, then drops one leading "v" or "V" so "v1.2" and "1.2" compare the same.
 */
internal fun String.normalizedVersion(): String =
    trim().removePrefix("v").removePrefix("V")

/**
 * Compares dot-separated numeric segments left to right, padding the shorter list with zeros.
 * "1.10" vs "1.9" is true, "v2.0" vs "2.0.0" is false because they are equal, and "1.2-beta" reads
 * as [1, 0] because a non-numeric segment counts as 0.
 */
internal fun isNewerVersion(remote: String, local: String): Boolean {
    val r = remote.normalizedVersion().split('.').map { it.toIntOrNull() ?: 0 }
    val l = local.normalizedVersion().split('.').map { it.toIntOrNull() ?: 0 }
    val n = maxOf(r.size, l.size)
    for (i in 0 until n) {
        val rv = r.getOrElse(i) { 0 }
        val lv = l.getOrElse(i) { 0 }
        when {
            rv > lv -> return true
            rv < lv -> return false
        }
    }
    /**
     * Equal versions are not newer.
     */
    return false
}

private val InkSurface = Color(0xFF131114)
/**
 * copy replaces the alpha, so the 0xCC in the literal has no effect. The same applies to TextMid
 * and TextLow.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.65f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.45f)

@Composable
private fun AppUpdateDialog(
    dto: AppVersionDto,
    currentVersion: String,
    onUpdate: () -> Unit,
    onLater: () -> Unit
) {
    var selectedIndex by remember { mutableStateOf(0) } // 0=Update, 1=Later
    val primaryFocus = remember { FocusRequester() }

    // Disabled, so it consumes nothing. Dismissal on Back comes from the Back/Escape branch of the
    // card's key handler, which only runs while the card holds focus.
    BackHandler(enabled = false, onBack = onLater)

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.78f))
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        val event = awaitPointerEvent()
                        event.changes.forEach { if (it.pressed) it.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        val compact = isMobileDevice() || maxWidth < 620.dp

        // Runs once per entry into composition. It retries focus three times, 120 ms apart (about
        // 360 ms in all), in case an early request fires before the card can take focus.
        LaunchedEffect(Unit) {
            repeat(3) {
                primaryFocus.requestFocus()
                delay(120)
            }
        }

        // Rebuilt when the callbacks change so Enter and Back call the current ones. selectedIndex
        // is read through state when each event arrives, not captured.
        val key = remember(onUpdate, onLater) {
            { event: KeyEvent ->
                if (event.type != KeyEventType.KeyDown) {
                    // Only KeyDown acts, so one press triggers one action. Key-ups pass through
                    // unhandled.
                    false
                } else when (event.key) {
                    // No wrap-around: repeated Left or Up stays on Update, and repeated Right or
                    // Down stays on Later.
                    Key.DirectionLeft, Key.DirectionUp -> { selectedIndex = 0; true }
                    Key.DirectionRight, Key.DirectionDown -> { selectedIndex = 1; true }
                    Key.Enter, Key.DirectionCenter -> {
                        // Enter acts on selectedIndex, not on which button holds focus, since key
                        // handling sits on the card.
                        if (selectedIndex == 0) onUpdate() else onLater()
                        true
                    }
                    Key.Back, Key.Escape -> { onLater(); true }
                    else -> false
                }
            }
        }

        Box(
            modifier = Modifier
                .then(
                    if (compact) {
                        // Leaves 16 dp on each side, capped at the wide width. For example, a 400
                        // dp screen gives a 368 dp card.
                        Modifier.width((maxWidth - 32.dp).coerceAtMost(640.dp))
                    } else {
                        Modifier.width(640.dp)
                    }
                )
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(1.dp, InkHairline, RoundedCornerShape(18.dp))
                .focusRequester(primaryFocus)
                .focusable()
                .onPreviewKeyEvent(key)
                .padding(if (compact) 24.dp else 36.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // ── Header ──
                Row(
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(GoldAccent.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.SystemUpdate,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = GoldAccent
                        )
                    }
                    Column {
                        Text(
                            text = stringResource(R.string.update_new_version_available),
                            color = TextHi,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.3).sp
                        )
                        // Falls back to "v" plus versionName when versionLabel is null.
                        Text(
                            text = "${dto.versionLabel ?: "v${dto.versionName}"}  ·  ${dto.sizeMb} MB",
                            color = TextMid,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }

                // ── Release notes (what's new) ──
                if (dto.releaseNotes.isNotBlank()) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(6.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.update_whats_new_upper),
                            color = GoldAccent.copy(alpha = 0.85f),
                            fontSize = 9.sp,
                            fontWeight = FontWeight.Black,
                            letterSpacing = 1.8.sp
                        )
                        Spacer(Modifier.height(4.dp))
                        // The cap of 8 applies before blank lines are skipped, so blank lines
                        // among the first eight leave fewer bullets.
                        dto.releaseNotes.lines().take(8).forEach { line ->
                            if (line.isNotBlank()) {
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        text = "·",
                                        color = GoldAccent.copy(alpha = 0.55f),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Black
                                    )
                                    Text(
                                        text = line,
                                        color = TextMid,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Medium,
                                        lineHeight = 18.sp
                                    )
                                }
                            }
                        }
                    }
                }

                // ── Current version note ──
                Text(
                    text = stringResource(R.string.update_current_installed, currentVersion),
                    color = TextLow,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )

                // ── Buttons ──
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    DialogButton(
                        label = stringResource(R.string.update_now),
                        isPrimary = true,
                        isSelected = selectedIndex == 0,
                        onClick = onUpdate,
                        modifier = Modifier.weight(1f)
                    )
                    DialogButton(
                        label = stringResource(R.string.update_later),
                        isPrimary = false,
                        isSelected = selectedIndex == 1,
                        onClick = onLater,
                        modifier = Modifier.weight(1f)
                    )
                }

            }
        }
    }
}

@Composable
private fun DialogButton(
    label: String,
    isPrimary: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val interaction = remember { MutableInteractionSource() }
    val isFocused by interaction.collectIsFocusedAsState()
    // Highlighted either by the keyboard selection kept in the dialog or by real focus. Both can
    // be true at once.
    val active = isSelected || isFocused

    val bg = if (isPrimary) {
        if (active) GoldAccent else GoldAccent.copy(alpha = 0.78f)
    } else {
        if (active) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.09f)
    }
    // Dark text for contrast against the gold primary background.
    val fg = if (isPrimary) Color(0xFF001A35) else TextHi
    val border = if (isPrimary) {
        // The primary button has no border until it is active.
        if (active) Color.White.copy(alpha = 0.9f) else Color.Transparent
    } else {
        if (active) GoldAccent else Color.White.copy(alpha = 0.18f)
    }

    Box(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(bg)
            .border(
                width = if (active) 2.dp else 1.dp,
                color = border,
                shape = RoundedCornerShape(10.dp)
            )
            .the_STREAM_Focusable(shape = RoundedCornerShape(10.dp), interactionSource = interaction)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = fg,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
