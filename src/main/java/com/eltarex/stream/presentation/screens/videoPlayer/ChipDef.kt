package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.ui.graphics.vector.ImageVector

/** Label, icon and accent flag of a player overlay chip. */
internal data class ChipDef(
    val label: String,
    val icon: ImageVector,
    val accent: Boolean = false,
)
