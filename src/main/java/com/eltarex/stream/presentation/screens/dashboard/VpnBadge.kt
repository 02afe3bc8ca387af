/*
 * Draws a compact status pill whose colour and text follow one active flag. The tone chosen from
 * VpnOn or VpnOff tints the border, the shield icon and the trailing dot together. A tap goes to
 * onToggle. The badge holds no state, so it changes only when the caller passes a new active
 * value.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Shield
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

private val VpnOn = Color(0xFF2ECC71)
private val VpnOff = Color(0xFF8A8A8A)

/**
 * Top-right "VPN" pill: green with "VPN ON" while a DNS other than the system one is chosen, grey
 * with "VPN OFF" otherwise. A tap calls [onToggle]; it takes no D-pad focus.
 */
@Composable
internal fun VpnBadge(
    active: Boolean,
    onToggle: () -> Unit,
) {
    // One tone drives all three coloured parts, so they always agree.
    val tone = if (active) VpnOn else VpnOff
    // A 50 percent corner radius turns each end into a half circle, whatever the badge's width.
    val shape = RoundedCornerShape(50)
    // The translucent black backing keeps the white text readable over whatever is drawn behind
    // the badge.
    Row(
        modifier = Modifier
            .clip(shape)
            .background(Color.Black.copy(alpha = 0.55f))
            .border(1.dp, tone.copy(alpha = 0.6f), shape)
            .tvTouchClick(onToggle)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Shield,
            contentDescription = null,
            tint = tone,
            modifier = Modifier.size(14.dp),
        )
        Text(
            text = if (active) "VPN ON" else "VPN OFF",
            color = Color.White,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.2.sp,
        )
        // The dot repeats the state at full opacity, while the border uses the same tone at 60
        // percent.
        Box(
            modifier = Modifier
                .size(6.dp)
                .clip(CircleShape)
                .background(tone),
        )
    }
}
