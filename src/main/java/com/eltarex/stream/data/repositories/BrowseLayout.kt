package com.eltarex.stream.data.repositories

/** Grid layout of the categories browse screen; the defaults are those of BrowseLayoutDto. */
data class BrowseLayout(
    val columns: Int = 5,
    val backdropWeight: Float = 0.34f,
)
