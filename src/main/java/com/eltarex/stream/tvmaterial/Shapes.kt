package com.eltarex.stream.tvmaterial

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/**
 * Returns a copy of this [CornerBasedShape] with square bottom corners, keeping only the top corners rounded.
 */
fun CornerBasedShape.top(): CornerBasedShape =
    copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))

/**
 * Returns a copy of this [CornerBasedShape] with square start corners, keeping only the end corners rounded.
 */
fun CornerBasedShape.end(): CornerBasedShape =
    copy(topStart = CornerSize(0.dp), bottomStart = CornerSize(0.dp))
