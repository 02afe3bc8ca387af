/*
 * Adapts CategoriesScreenViewModel.onFocusMovie into a plain (Movie) -> Unit callback, passing
 * each movie through unchanged.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie

internal class FocusMovieAction(private val viewModel: CategoriesScreenViewModel) : (Movie) -> Unit {
    override fun invoke(movie: Movie) {
        viewModel.onFocusMovie(movie)
    }
}
