package com.eltarex.stream.presentation.theme

import androidx.compose.ui.unit.dp

/** Bottom content padding of full-screen lists and grids. */
val eltarexStreamBottomListPadding = 28.dp
