/*
 * Adapts CategoriesScreenViewModel.selectCategory into a (String) -> Unit callback that passes the
 * category id through unchanged.
 */
package com.eltarex.stream.presentation.screens.categories

internal class SelectCategoryFromScreen(
        private val viewModel: CategoriesScreenViewModel
) : (String) -> Unit {
    override fun invoke(categoryId: String) {
        viewModel.selectCategory(categoryId)
    }
}
