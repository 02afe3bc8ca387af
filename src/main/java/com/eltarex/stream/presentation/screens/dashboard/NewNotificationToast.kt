/*
 * Draws a self-dismissing banner for a push that has just arrived. A coroutine keyed on the title
 * waits TOAST_DURATION_MS and then calls onDismiss. A tap on the row goes to onTap and a tap on
 * the close icon goes to onDismiss. Whether the banner is shown is up to the caller, which decides
 * what onDismiss does.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.eltarex.stream.R
import com.eltarex.stream.presentation.common.tvTouchClick
import kotlinx.coroutines.delay

/**
 * Panel colour; ToastRed tints the border, the icon disc and the heading.
 */
private val ToastSurface = Color(0xFF131114)
private val ToastRed = Color(0xFFE50914)

/** How long the toast stays up before it dismisses itself. */
private const val TOAST_DURATION_MS = 6_000L

/**
 * Banner for a push that just arrived: "Nuova notifica" and its [title]. A tap calls [onTap]
 * (the dashboard opens the notifications centre); the ✕ or the timeout call [onDismiss].
 */
@Composable
internal fun NewNotificationToast(
    title: String,
    onTap: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Restarts for each new title, so a second push gets its own full duration.
    LaunchedEffect(title) {
        // Because the key is the title, a second push with the same title does not restart the
        // wait, and the toast closes on the first timer. If the toast leaves composition first,
        // the delay is cancelled and the timer never calls onDismiss.
        delay(TOAST_DURATION_MS)
        onDismiss()
    }
    Row(
        modifier = Modifier
            .widthIn(max = 520.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(ToastSurface)
            .border(1.dp, ToastRed.copy(alpha = 0.35f), RoundedCornerShape(14.dp))
            .tvTouchClick(onTap)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(34.dp)
                .clip(CircleShape)
                .background(ToastRed.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            // Decorative icon with a null description, so it adds nothing for accessibility
            // services.
            Icon(
                imageVector = Icons.Filled.NotificationsActive,
                contentDescription = null,
                tint = ToastRed,
                modifier = Modifier.size(18.dp),
            )
        }
        // Weight with fill false lets the text column take only the width it needs but shrink
        // inside the 520 dp maximum. Weighted children are measured last, so a long title wraps or
        // ellipsizes instead of pushing the close icon out.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            Text(
                text = stringResource(R.string.dashboard_notification_new),
                color = ToastRed,
                fontSize = 10.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.2.sp,
            )
            // A blank title, including the empty string the dashboard stores when a push has no
            // title, falls back to a default resource string.
            Text(
                text = title.ifBlank { stringResource(R.string.dashboard_notification_default) },
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // The close icon has its own click target at 18 dp and calls the same onDismiss as the
        // timeout.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = Color.White.copy(alpha = 0.6f),
            modifier = Modifier
                .size(18.dp)
                .tvTouchClick(onDismiss),
        )
    }
}
