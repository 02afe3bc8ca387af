package com.eltarex.stream.presentation.common

import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.entities.Movie

/**
 * Guarda o foco da lista com [FocusRequester.saveFocusedChild] antes de repassar
 * o filme selecionado a [onMovieSelected].
 */
internal class ImmersiveListMovieSelected(
    private val lazyRow: FocusRequester,
    private val onMovieSelected: (Movie) -> Unit,
) : Function1<Movie, Unit> {

    override fun invoke(movie: Movie) {
        // Saved first, so the focused child is recorded before the callback can move focus
        // elsewhere.
        lazyRow.saveFocusedChild()
        onMovieSelected.invoke(movie)
    }
}
