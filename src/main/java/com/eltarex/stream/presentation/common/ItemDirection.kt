/*
 * Card shapes for item rows: portrait 525:800 at 130 dp wide, or landscape 16:9 at 220 dp wide.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ItemDirection(val aspectRatio: Float, val cardWidth: Dp = 130.dp) {
    Vertical(525f / 800f, 130.dp),
    Horizontal(16f / 9f, 220.dp)
}
