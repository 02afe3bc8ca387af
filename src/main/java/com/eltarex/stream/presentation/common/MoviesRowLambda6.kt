/*
 * Stores a movie row's arguments so they can be replayed through moviesRowLambda6 when called with
 * a Composer and an Int. Compared with MoviesRowLambda1, it adds onMovieFocused and allows a null
 * title. It has no icon, tint, subtitle, selectable, contentDescription or up and focus-loss
 * callbacks.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.eltarex.stream.data.entities.Movie

internal class MoviesRowLambda6(
    private val items: List<Movie>,
    private val modifier: Modifier,
    private val direction: ItemDirection,
    private val spacing: Float,
    private val padding: Float,
    private val title: String?,
    private val textStyle: TextStyle?,
    private val showTitle: Boolean,
    private val showIndexOverImage: Boolean,
    private val onMovieSelected: (Movie) -> Unit,
    private val onMovieFocused: ((Movie) -> Unit)?,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
) : (Composer, Int) -> Any? {
    override fun invoke(p1: Composer, p2: Int): Any? = moviesRowLambda6(
        items, modifier, direction, spacing, padding, title, textStyle,
        showTitle, showIndexOverImage, onMovieSelected, onMovieFocused,
        changed, changed1, changed2, p1, p2
    )
}
