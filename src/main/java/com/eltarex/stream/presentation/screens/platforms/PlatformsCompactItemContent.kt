/*
 * Renders grid cell i as a CompactBrandCard for items[i], whose click reports that platform's
 * slug.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.PlatformDto

internal class PlatformsCompactItemContent(
    private val items: List<PlatformDto>,
    private val onPlatformClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        val dto = items[i]
        // Remembered per callback and dto, so recompositions reuse the same lambda until either
        // changes.
        val onClick = remember(onPlatformClick, dto) { { onPlatformClick(dto.slug) } }
        CompactBrandCard(dto = dto, onClick = onClick)
    }
}
