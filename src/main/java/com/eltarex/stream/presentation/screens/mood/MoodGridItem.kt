/*
 * Renders one grid cell by reading the item at index and handing MoodPosterCard a click lambda
 * bound to that item.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.MoodItemDto

@Composable
fun LazyGridItemScope.MoodGridItem(
    index: Int,
    items: List<MoodItemDto>,
    onMovieClick: (MoodItemDto) -> Unit,
) {
    val item = items[index]
    // Keyed on both callback and item, so the lambda is rebuilt only when one of them changes
    // rather than on every recomposition.
    val clickHandler = remember(onMovieClick, item) { { onMovieClick(item) } }
    MoodPosterCard(item, clickHandler)
}
