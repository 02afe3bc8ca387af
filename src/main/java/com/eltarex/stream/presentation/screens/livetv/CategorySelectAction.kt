/*
 * A zero-argument callback that binds one category to onCategorySelected, which CategoryChipsItem
 * remembers and passes as the Surface's onClick.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

internal class CategorySelectAction(
    private val onCategorySelected: (LiveCategoryDto) -> Unit,
    private val category: LiveCategoryDto
) : () -> Unit {
    override fun invoke() {
        onCategorySelected(category)
    }
}
