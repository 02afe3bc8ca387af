/*
 * Shows screen that delegates to SectionScreen with the fixed section type "tv", passing its
 * callbacks and enabled flag unchanged.
 */
package com.eltarex.stream.presentation.screens.shows

import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.screens.section.SectionScreen

@Composable
fun ShowsScreen(
    onTVShowClick: (Movie) -> Unit,
    onScroll: (Boolean) -> Unit,
    enabled: Boolean
) {
    // Arguments are positional, so their order must match SectionScreen's parameter order.
    SectionScreen(
        "tv",
        onTVShowClick,
        onScroll,
        enabled
    )
}
