/*
 * A zero-argument callback that calls onCategorySelected with the category fixed at construction,
 * giving the same category on every call.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveCategoryDto

internal class TvCategorySelectAction(
    private val onCategorySelected: (LiveCategoryDto) -> Unit,
    private val category: LiveCategoryDto
) : () -> Unit {
    override fun invoke() {
        onCategorySelected(category)
    }
}
