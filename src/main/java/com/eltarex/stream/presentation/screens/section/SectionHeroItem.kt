/*
 * Renders SectionHero for a lazy-list item from a section's contents.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

class SectionHeroItem(
    private val mood: SectionMood,
    private val section: HomeSection,
    private val recentRow: List<Movie>,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // If the section has no items, the hero falls back to the first movie of recentRow, or
        // null if both are empty. totalCount still counts only the section's items, so it is 0 in
        // that fallback.
        SectionHero(mood = mood, hero = section.items.firstOrNull() ?: recentRow.firstOrNull(), totalCount = section.items.size)
    }
}
