package com.eltarex.stream.presentation.screens.update

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

private val InkHairline = Color.White.copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi = Color(0xFFF3EFEA)

/* ───────────────── helpers ───────────────── */

private fun Modifier.dialogPill(focused: Boolean, selected: Boolean): Modifier {
    val bg = when {
        // Order matters: selected is tested before focused, so a selected pill stays gold when
        // focused, and only selected and focused together gets full opacity.
        selected && focused -> GoldAccent
        selected -> GoldAccent.copy(alpha = 0.85f)
        focused -> Color.White.copy(alpha = 0.16f)
        else -> Color.White.copy(alpha = 0.06f)
    }
    val border = if (focused) Color.White.copy(alpha = 0.40f) else InkHairline
    val borderW = if (focused) 1.5.dp else 1.dp
    // Clipping comes before background so the fill follows the rounded corners. Padding comes
    // last, so it sits inside the border.
    return this
        .clip(RoundedCornerShape(10.dp))
        .background(bg)
        .border(borderW, border, RoundedCornerShape(10.dp))
        .padding(vertical = 13.dp)
}

/* Small text pill whose colours follow its selected and focused states. */
@Composable
private fun DialogPill(
    text: String,
    selected: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // With a null onClick no click modifier is added, so the pill only displays.
    Box(
        modifier = modifier
            .dialogPill(focused = focused, selected = selected)
            .then(if (onClick != null) Modifier.tvTouchClick(onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        // Selected pills use dark text to stay readable on the gold fill.
        Text(
            text = text,
            color = if (selected) Color(0xFF1A1208) else TextHi,
            fontSize = 11.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.4.sp
        )
    }
}
