/*
 * Draws one pill-shaped clickable chip for the category at index, highlights it when its id equals
 * selectedId, and reports that id through onGenreSelected when pressed.
 */
package com.eltarex.stream.presentation.screens.categories

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.presentation.common.tvTouchClick

@Composable
internal fun GenreChip(
    index: Int,
    items: List<MovieCategory>,
    selectedId: String,
    onGenreSelected: (String) -> Unit,
) {
    // index must lie within items, or the lookup throws.
    val genre = items[index]
    val isSelected = genre.id == selectedId
    // Surface onClick and the tvTouchClick modifier both report the same genre id. A selected chip
    // stays BrandRed whether or not it has focus. An unselected chip goes from 8% to 18% white
    // when focused.
    Surface(
        onClick = { onGenreSelected(genre.id) },
        modifier = Modifier.tvTouchClick(
            onClick = { onGenreSelected(genre.id) },
        ),
        shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(50)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (isSelected) BrandRed else Color.White.copy(alpha = 0.08f),
            contentColor = if (isSelected) Color.White else TextMid,
            focusedContainerColor = if (isSelected) BrandRed else Color.White.copy(alpha = 0.18f),
            focusedContentColor = Color.White,
        ),
    ) {
        // maxLines = 1 keeps each chip one text line tall, and bold weight marks the selected
        // chip.
        Text(
            text = genre.name,
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
        )
    }
}
