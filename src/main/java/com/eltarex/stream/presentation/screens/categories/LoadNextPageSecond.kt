/*
 * A no-argument callback that does the same as LoadNextPageFirst, calling viewModel.loadNextPage
 * once each time it runs.
 */
package com.eltarex.stream.presentation.screens.categories

internal class LoadNextPageSecond(private val viewModel: CategoriesScreenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadNextPage()
    }
}
