/*
 * Behaves exactly like SelectCategoryFromScreen, calling viewModel.selectCategory with the id it
 * receives as a separate callback instance.
 */
package com.eltarex.stream.presentation.screens.categories

internal class SelectCategoryFromSidebar(
        private val viewModel: CategoriesScreenViewModel
) : (String) -> Unit {
    override fun invoke(categoryId: String) {
        viewModel.selectCategory(categoryId)
    }
}
