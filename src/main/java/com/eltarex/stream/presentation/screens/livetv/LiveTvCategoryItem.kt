/*
 * Renders one category row by index, marking it selected when its categoryId equals that of the
 * ready state's selected category.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.LiveCategoryDto

/**
 * Category row: highlights the row whose id matches the selected category.
 */
class LiveTvCategoryItem(
    private val items: List<LiveCategoryDto>,
    private val state: LiveTvUiState.Ready,
    private val onCategorySelected: (LiveCategoryDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val category = items[index]
        // Keying remember on the callback and category keeps the same click lambda across
        // recompositions until either changes, so CategoryItem gets a stable onClick.
        val onClick = remember(onCategorySelected, category) { { onCategorySelected(category) } }
        CategoryItem(
            category = category,
            isSelected = state.selectedCategory?.categoryId == category.categoryId,
            onClick = onClick,
        )
    }
}
