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

/**
 * copy replaces the 0xCC alpha instead of scaling it, so the hairline is 8% white.
 */
private val InkHairline = Color(0xCCFFFFFF).copy(alpha = 0.08f)
private val GoldAccent = Color(0xFFD9A33A)
private val TextHi     = Color(0xFFF3EFEA)

// Dialog button — rounded, highlighted when focused
@Composable
private fun DialogButton(
    label: String,
    primary: Boolean,
    focused: Boolean,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // Primary is tested before focus, so an unfocused primary stays gold at 85%; secondary buttons
    // only go from 6% to 16% white.
    val bg = when {
        primary && focused -> GoldAccent
        primary            -> GoldAccent.copy(alpha = 0.85f)
        focused            -> Color.White.copy(alpha = 0.16f)
        else               -> Color.White.copy(alpha = 0.06f)
    }
    // Text colour depends only on primary: dark on gold, light otherwise.
    val fg = if (primary) Color(0xFF1A1208) else TextHi
    val shape = RoundedCornerShape(10.dp)
    // Clip comes first so background and border share the rounded shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(bg)
            .border(
                if (focused) 1.5.dp else 1.dp,
                if (focused) Color.White.copy(alpha = 0.40f) else InkHairline,
                shape
            )
            .padding(vertical = 14.dp)
            // Only clickable when a click handler is supplied
            .then(if (onClick != null) Modifier.tvTouchClick(onClick) else Modifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            label,
            color = fg,
            fontSize = 12.sp,
            fontWeight = FontWeight.Black,
            letterSpacing = 1.6.sp
        )
    }
}
