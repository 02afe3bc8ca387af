/*
 * Binds one genre to an onGenreFocused callback, giving a no-argument action that reports that
 * genre's id.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.MovieCategory

private class GenreFocusAction(
    private val onGenreFocused: (String) -> Unit,
    private val genre: MovieCategory,
) : () -> Unit {
    override fun invoke() {
        onGenreFocused(genre.id)
    }
}
