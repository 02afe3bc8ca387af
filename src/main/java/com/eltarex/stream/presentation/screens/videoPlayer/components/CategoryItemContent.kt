/*
 * Renders the category at a list index as a row, flagged selected when its id equals the
 * selected-id state, with a callback that selects it in the view model.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.eltarex.stream.data.api.dto.LiveCategoryDto

class CategoryItemContent(
    private val items: List<Any?>,
    private val viewModel: LiveZapperViewModel,
    private val selectedCatIdDelegate: State<String?>
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The cast throws for any item that is not a category.
        val cat = items[index] as LiveCategoryDto
        CatRow(cat.categoryName, cat.categoryId == selectedCatIdDelegate.value) {
            viewModel.selectCategory(cat.categoryId)
        }
    }
}
