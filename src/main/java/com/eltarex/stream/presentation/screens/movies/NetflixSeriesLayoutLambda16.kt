/*
 * Holds the details, item list, callbacks and layout values needed to render one series layout
 * section. Each call to the Composer-and-int function forwards them to SeriesLayoutContent_16.
 * Nothing is computed here. Every field is passed as captured, after which the received composer
 * and int follow.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.api.dto.ReactionsState
import com.eltarex.stream.data.entities.MovieDetails

internal class NetflixSeriesLayoutLambda16(
    private val details: MovieDetails,
    private val items: List<Any>,
    private val isEnabled: Boolean,
    private val onAction1: () -> Unit,
    private val onAction2: (Any?) -> Unit,
    private val onAction3: (Any?) -> Unit,
    private val onAction4: () -> Unit,
    private val onAction5: (Any?) -> Unit,
    private val onAction6: (Any?) -> Unit,
    private val selectedIndex: Int?,
    private val isFocused: Boolean,
    private val onAction7: () -> Unit,
    private val reactions: ReactionsState,
    private val onAction8: (Any?) -> Unit,
    private val values: Map<Int, String>,
    private val modifier: Modifier,
    private val width: Int,
    private val height: Int,
    private val padding: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * Argument order must match SeriesLayoutContent_16 exactly. Several actions share the () ->
     * Unit or (Any?) -> Unit type, so a swap would compile silently and wire the wrong handler.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        SeriesLayoutContent_16(
            details,
            items, isEnabled,
            onAction1, onAction2, onAction3, onAction4, onAction5, onAction6,
            selectedIndex, isFocused, onAction7,
            reactions, onAction8,
            values, modifier,
            width, height, padding,
            p1, p2
        )
    }
}
