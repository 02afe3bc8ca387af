/*
 * Captures the values for one selectable item, including its icons, label, colors, brush and
 * position, as a Composer-and-int function. Each invoke replays them into SeriesLayoutContent_37
 * together with the received composer and int.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class NetflixSeriesLayoutLambda37(
    private val isSelected: Boolean,
    private val icon: ImageVector,
    private val selectedIcon: ImageVector,
    private val label: String,
    private val containerColor: Long,
    private val onClick: () -> Unit,
    private val modifier: Modifier,
    private val contentColor: Long,
    private val brush: Brush,
    private val color: Color?,
    private val alpha: Float,
    private val index: Int,
    private val count: Int,
    private val selectedIndex: Int,
) : Function2<Composer?, Int, Unit> {
    /**
     * containerColor and contentColor are raw Longs, while color is a nullable Color. index, count
     * and selectedIndex are non-null Ints passed in that order.
     */
    override fun invoke(p1: Composer?, p2: Int) {
        SeriesLayoutContent_37(
            isSelected,
            icon,
            selectedIcon,
            label,
            containerColor,
            onClick,
            modifier,
            contentColor,
            brush,
            color,
            alpha,
            index,
            count,
            selectedIndex,
            p1, p2
        )
    }
}
