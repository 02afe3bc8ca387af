/*
 * Draws one episode row: its 1-based list position becomes the shown number, while progress lookup
 * and selection use the episode's own index field.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.EpisodeStream

/**
 * Item content for the episode list: shows an episode card with its saved progress.
 */
internal class EpisodeItemContent(
    private val items: List<EpisodeStream>,
    private val episodeProgresses: Map<Int, Float>,
    private val onEpisodeSelected: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val episode = items[index]
        val ordinal = index + 1
        // Keyed by episode.index, not list position; e.g. list position 2 shows number 3, and an
        // episode with no saved entry shows 0f.
        val progress = episodeProgresses[episode.index] ?: 0f
        val onClick: () -> Unit = { onEpisodeSelected(episode.index) }

        NetflixEpisodeRow(
            episode = episode,
            episodeNumber = ordinal,
            progressFraction = progress,
            onClick = onClick
        )
    }
}
