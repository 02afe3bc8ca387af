/*
 * Draws one item of an immersive movie list by taking the movie for the index, building its
 * modifier and selection callback, and handing them to MoviesRowItem. The item at index 0 carries
 * firstItem, so focus can be sent to the start of the row. Selections go through
 * ImmersiveListMovieSelected, which saves the row's focused child before forwarding the movie.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import com.eltarex.stream.data.entities.Movie

class ImmersiveListItemLambda(
    private val items: List<Movie>,
    private val firstItem: FocusRequester,
    private val thisColumn: ColumnScope,
    private val lazyRow: FocusRequester,
    private val onMovieSelected: (Movie) -> Unit,
    private val showItemTitle: Boolean,
    private val showIndexOverImage: Boolean,
    private val itemDirection: ItemDirection,
    private val onMovieFocused: ((Movie) -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val movie = items[index]
        val modifier = if (index == 0) Modifier.focusRequester(firstItem) else Modifier
        // weight can only be called inside ColumnScope, so run enters thisColumn's scope, and
        // every item gets weight 1f.
        val weightedModifier = thisColumn.run { modifier.weight(1f) }
        // remember keyed on lazyRow and onMovieSelected keeps one callback across recompositions
        // and rebuilds it only when either key changes.
        val onSelected: (Movie) -> Unit = remember(lazyRow, onMovieSelected) {
            ImmersiveListMovieSelected(lazyRow, onMovieSelected)
        }
        MoviesRowItem(
            index, movie, onSelected, showItemTitle, showIndexOverImage,
            weightedModifier, itemDirection, onMovieFocused ?: {}, movie.audioLabel
        )
    }
}
