/*
 * Renders grid cell i as a BigBrandCard for items[i], passing a click callback that reports that
 * platform's slug and a per-index modifier.
 */
package com.eltarex.stream.presentation.screens.platforms

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.api.dto.PlatformDto
import com.eltarex.stream.presentation.utils.FocusRequesterModifiers

internal class PlatformsScreenItemContent(
    private val items: List<PlatformDto>,
    private val focusRestorerModifiers: FocusRequesterModifiers,
    private val onPlatformClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, i: Int) {
        // i must lie within items' bounds; List indexing throws otherwise.
        val dto = items[i]
        // Only the first card carries the focus-restore hook.
        val restorerModifier = if (i == 0) focusRestorerModifiers.childModifier else Modifier
        // Remembered per callback and dto, so recompositions keep the same lambda until either
        // changes.
        val onClick = remember(onPlatformClick, dto) { { onPlatformClick(dto.slug) } }
        BigBrandCard(
            platform = dto,
            modifier = restorerModifier,
            onClick = onClick,
        )
    }
}
