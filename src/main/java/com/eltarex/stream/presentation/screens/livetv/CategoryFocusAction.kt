package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

// Touch click handler for a category chip, passed to tvTouchClick.
internal class CategoryFocusAction(
    private val onCategorySelected: (LiveCategoryDto) -> Unit,
    private val category: LiveCategoryDto
) : () -> Unit {
    /**
     * Forwards the same category as the select action, so touch and remote clicks select
     * identically.
     */
    override fun invoke() {
        onCategorySelected(category)
    }
}
