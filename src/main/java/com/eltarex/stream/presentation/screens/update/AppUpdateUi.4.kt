package com.eltarex.stream.presentation.screens.update

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.isMobileDevice

private val InkSurface = Color(0xFF131114)
/**
 * copy(alpha) replaces the alpha written in the hex value, so this hairline draws at 0.08, not
 * 0xCC.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)
/**
 * The 0xCC alpha is overridden the same way, giving 0.65 here and 0.45 in TextLow.
 */
private val TextMid = Color(0xCCF3EFEA).copy(alpha = 0.65f)
private val TextLow = Color(0xCCF3EFEA).copy(alpha = 0.45f)

/* -------------------------------------------------------------------- */
/* Download progress                                                    */
/* -------------------------------------------------------------------- */

@Composable
private fun AppUpdateProgress(
    versionLabel: String,
    percent: Int,
    bytesDownloaded: Long,
    totalBytes: Long,
) {
    // Swallow back presses and touches so the overlay can't be dismissed
    // while the download runs.
    BackHandler(onBack = {})
    // BoxWithConstraints supplies the maxWidth that the compact check and card width read.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.86f))
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        // Every change is consumed on every event, so no tap or scroll reaches the
                        // screen underneath. The loop has no exit of its own; it stops only when
                        // the overlay leaves composition and the pointerInput coroutine is
                        // cancelled. Keying on Unit keeps the handler from restarting on
                        // recomposition.
                        awaitPointerEvent().changes.forEach { change -> change.consume() }
                    }
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The layout is compact on a mobile device or when the available width is under 620dp. At
        // 400dp wide the card becomes 368dp (32dp margin). At 900dp on a mobile device it is
        // capped at 580dp, the same fixed width used by the wide layout.
        val isCompact = isMobileDevice() || maxWidth < 620.dp
        Box(
            modifier = Modifier
                .let { if (isCompact) it.width((maxWidth - 32.dp).coerceAtMost(580.dp)) else it.width(580.dp) }
                .clip(RoundedCornerShape(18.dp))
                .background(InkSurface)
                .border(
                    width = 1.dp,
                    color = InkHairline,
                    shape = RoundedCornerShape(18.dp)
                )
                .padding(if (isCompact) 24.dp else 40.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(22.dp)) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(GoldAccent.copy(alpha = 0.18f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon is decorative, since the heading next to it states what is
                        // happening.
                        Icon(
                            imageVector = Icons.Filled.ArrowDownward,
                            contentDescription = null,
                            tint = GoldAccent,
                            modifier = Modifier.size(22.dp),
                        )
                    }
                    Column(verticalArrangement = Arrangement.Top) {
                        Text(
                            text = stringResource(R.string.update_downloading),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold,
                            color = TextHi,
                            letterSpacing = (-0.3).sp,
                        )
                        Text(
                            text = versionLabel,
                            fontSize = 12.sp,
                            color = TextMid,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }

                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The percentage is shown exactly as passed in, with no clamping here.
                        Text(
                            text = "$percent%",
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Black,
                            color = GoldAccent,
                            letterSpacing = (-1).sp,
                        )
                        Text(
                            text = bytesDownloaded.toMb() + " / " + totalBytes.toMb() + " MB",
                            fontSize = 12.sp,
                            color = TextLow,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(4.dp)
                            .clip(RoundedCornerShape(2.dp))
                            .background(Color.White.copy(alpha = 0.10f)),
                    ) {
                        // The fill has no clip of its own; it picks up the 2dp rounded clip
                        // applied to the track.
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth(fraction = percent / 100f)
                                .background(GoldAccent),
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.update_keep_app_open),
                    fontSize = 11.sp,
                    color = TextLow,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}
