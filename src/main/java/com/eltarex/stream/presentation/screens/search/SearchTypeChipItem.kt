/*
 * Draws one chip in the search type filter row. It reads the filter and result count at the given
 * index, highlights the chip when that filter equals the selected one, and passes the filter to
 * onSelect on click.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.eltarex.stream.presentation.common.tvTouchClick

@Composable
private fun LazyItemScope.SearchTypeChipItem(
    items: List<Pair<SearchTypeFilter, Int>>,
    selected: SearchTypeFilter,
    onSelect: (SearchTypeFilter) -> Unit,
    index: Int,
) {
    // Indexes items directly, so index must lie within its bounds or this throws.
    val (filter, count) = items[index]
    val isSelected = filter == selected
    // Clip comes before background so the fill keeps the 20dp rounded corners.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .background(
                if (isSelected) Color(0xFFE50914)
                else Color.White.copy(alpha = 0.08f)
            )
            .tvTouchClick({ onSelect(filter) })
            .padding(horizontal = 14.dp, vertical = 8.dp)
    ) {
        // The label is the filter's label, then " · ", then the count, e.g. ending in " · 12" for
        // count 12.
        Text(
            text = "${filter.label} · $count",
            color = if (isSelected) Color.White else Color.White.copy(alpha = 0.72f),
            fontSize = 12.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium
        )
    }
}
