package com.eltarex.stream.tvmaterial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A collection of various elevation levels, represented as dp values.
 *
 * These elevation levels are used for creating shadows and volumes in the UI.
 */
internal object Elevation {
    /**
     * The steps are uneven (0, 1, 3, 6, 8, 12 dp), so choose by level rather than by arithmetic.
     */
    val level0: Dp = 0.dp
    val level1: Dp = 1.dp
    val level2: Dp = 3.dp
    val level3: Dp = 6.dp
    val level4: Dp = 8.dp
    val level5: Dp = 12.dp
}
