/*
 * Bundles a menu entry's label, route string and click callback into one immutable value.
 */
package com.eltarex.stream.presentation.common

data class TopMenuEntry(
    val label: String,
    val route: String,
    val onClick: () -> Unit,
)
