/*
 * Draws one pill-shaped toggle chip of the favourites filter row. The chip holds no state: it
 * draws from checked and reports the flipped value to its caller.
 */
package com.eltarex.stream.presentation.screens.favourites

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.presentation.common.tvTouchClick

/** Toggle chip of the favourites filter row; a click reports the opposite of [checked]. */
@Composable
fun MovieFilterChip(
    text: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same lambda serves the surface's D-pad click and tvTouchClick, so remote and touch input
    // both send the same toggle.
    val onClick = { onCheckedChange(!checked) }
    // A checked chip keeps the same solid accent colour whether focused or not. An unchecked chip
    // only brightens its translucent white fill on focus, from 0.08 to 0.2 alpha, and the focus
    // border is a 2 dp white ring.
    Surface(
        onClick = onClick,
        modifier = modifier
            .padding(end = 12.dp)
            .tvTouchClick(onClick),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (checked) Color(0xFFE50914) else Color.White.copy(alpha = 0.08f),
            contentColor = Color.White,
            focusedContainerColor = if (checked) Color(0xFFE50914) else Color.White.copy(alpha = 0.2f),
            focusedContentColor = Color.White,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(border = BorderStroke(2.dp, Color.White), shape = RoundedCornerShape(50)),
        ),
    ) {
        // Bold text is a second cue for the checked state beside the fill colour.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            fontSize = 14.sp,
            fontWeight = if (checked) FontWeight.Bold else FontWeight.Medium,
        )
    }
}
