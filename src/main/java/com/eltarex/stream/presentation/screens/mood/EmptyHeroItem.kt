/*
 * Shows the item at an index as a PresetTileCard, with its position passed as index. A click sends
 * that preset's query to onPreset.
 */
package com.eltarex.stream.presentation.screens.mood

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class EmptyHeroItem(
    private val items: List<Any?>,
    private val onPreset: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        // Any item that is not a MoodPreset throws ClassCastException here.
        val preset = items[index] as MoodPreset
        PresetTileCard(
            preset = preset,
            onClick = { onPreset(preset.query) },
            index = index
        )
    }
}
