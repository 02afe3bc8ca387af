/*
 * Draws one episode row for a lazy list by looking up the episode at the given position and its
 * saved progress, and by building the select and menu callbacks passed to NetflixEpisodeRow.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.eltarex.stream.data.entities.EpisodeStream

internal class NetflixSeriesEpisodeItem(
    private val items: List<EpisodeStream>,
    private val episodeProgresses: Map<Int, Float>,
    private val onEpisodeSelected: (Int) -> Unit,
    private val episodeMenuIdx: MutableState<Int?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val stream = items[index]
        // Progress is keyed by the episode's own index, not its list position, and a missing entry
        // shows as 0.
        val progress = episodeProgresses[stream.index] ?: 0f
        val onSelect = remember(onEpisodeSelected, stream) { { onEpisodeSelected(stream.index) } }
        // Stores the list position, not stream.index, so the menu state points back into items.
        val onMenu = remember(index) { { episodeMenuIdx.value = index } }
        // The row number is one-based, so position 0 is shown as 1.
        NetflixEpisodeRow(stream, index + 1, progress, onSelect, onMenu)
    }
}
