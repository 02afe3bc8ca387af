/*
 * Wraps the view model's refresh call as a no-argument function object.
 */
package com.eltarex.stream.presentation.screens.profile

internal class RefreshAction(private val viewModel: MyLinesViewModel) : () -> Unit {
  override fun invoke() = viewModel.refresh()
}
