/*
 * Holds every argument of a movie row so the content can later be called as a (Composer, Int) ->
 * Any? function. Calling it hands all captured values, followed by the two call arguments, to
 * moviesRowLambda1 and returns that function's result unchanged.
 */
package com.eltarex.stream.presentation.common

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import com.eltarex.stream.data.entities.Movie

internal class MoviesRowLambda1(
    private val items: List<Movie>,
    private val modifier: Modifier,
    private val direction: ItemDirection,
    private val spacing: Float,
    private val padding: Float,
    private val title: String,
    private val icon: ImageVector?,
    private val tint: Long,
    private val textStyle: TextStyle?,
    private val showTitle: Boolean,
    private val showIndexOverImage: Boolean,
    private val selectable: Boolean,
    private val subtitle: String?,
    private val onUp: () -> Unit,
    private val contentDescription: String?,
    private val onFocusLost: () -> Unit,
    private val onMovieSelected: (Movie) -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val changed2: Int,
) : (Composer, Int) -> Any? {
    /**
     * The arguments must stay in the order of moviesRowLambda1's parameters. p1 and p2 come last,
     * after changed, changed1 and changed2.
     */
    override fun invoke(p1: Composer, p2: Int): Any? = moviesRowLambda1(
        items, modifier, direction, spacing, padding, title, icon, tint, textStyle,
        showTitle, showIndexOverImage, selectable, subtitle, onUp, contentDescription,
        onFocusLost, onMovieSelected, changed, changed1, changed2, p1, p2
    )
}
