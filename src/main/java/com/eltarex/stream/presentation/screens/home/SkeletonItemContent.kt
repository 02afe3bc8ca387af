/*
 * Draws one placeholder tile for a lazy-list index: a fixed-size rounded box with a faint fill and
 * outline.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class SkeletonItemContent(private val items: List<Any>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        items[i] as Int
        // Size is fixed at 244 by 139 dp; the fill is white at 4% alpha and the 1 dp border white
        // at 6%, sharing a 14 dp corner radius.
        Box(
            modifier = Modifier
                .width(244.dp)
                .height(139.dp)
                .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(14.dp))
                .border(1.dp, Color.White.copy(alpha = 0.06f), RoundedCornerShape(14.dp)),
        )
    }
}
