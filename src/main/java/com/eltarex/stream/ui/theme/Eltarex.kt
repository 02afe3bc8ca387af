package com.eltarex.stream.ui.theme

import androidx.compose.ui.graphics.Color

/** Brand colours shared outside the presentation theme; the amber is the one the screens use for highlights. */
object Eltarex {
    /**
     * Fully opaque, since the leading FF is the alpha byte.
     */
    val AmberGold = Color(0xFFE6A700)
}
