/*
 * Wraps CategoriesScreenViewModel.loadNextPage as a no-argument callback that calls loadNextPage
 * once per invocation.
 */
package com.eltarex.stream.presentation.screens.categories

internal class LoadNextPageFirst(private val viewModel: CategoriesScreenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadNextPage()
    }
}
