/*
 * Renders one home section's movies as a lazy-list MoviesRow. The title and icon come from the
 * section, while the caller supplies the movie list and the audio-badge flag.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.common.ItemDirection
import com.eltarex.stream.presentation.common.MoviesRow
import com.eltarex.stream.presentation.screens.home.iconForSection

class SectionMoviesItem(
    private val section: HomeSection,
    private val movies: List<Movie>,
    private val showAudioBadge: Boolean,
    private val onMovieClick: (Movie) -> Unit,
) {
    /**
     * Only the layout value "backdrop" gives horizontal items, and any other value gives vertical
     * ones. The key is section_sec_ plus the section id, which keeps rows from different sections
     * apart.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) = MoviesRow(movies = movies, title = section.title, titleIcon = iconForSection(section), direction = if (section.layout == "backdrop") ItemDirection.Horizontal else ItemDirection.Vertical, onMovieClick = onMovieClick, showAudioBadge = showAudioBadge, sectionKey = "section_sec_${section.id}")
}
