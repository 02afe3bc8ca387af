/*
 * Holds four Dp insets, one per edge, as a single immutable value.
 */
package com.eltarex.stream.presentation.utils

import androidx.compose.ui.unit.Dp

data class Padding(
    val start:Dp,
    val top:Dp,
    val end:Dp,
    val bottom:Dp
)
