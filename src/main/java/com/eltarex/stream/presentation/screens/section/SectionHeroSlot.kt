/*
 * Renders SectionHero as a lazy-list item from a hero movie and total chosen by the caller, which
 * may be null, and passes them through unchanged.
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.entities.Movie

class SectionHeroSlot(
    private val mood: SectionMood,
    private val heroMovie: Movie?,
    private val itemsTotal: Int,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) = SectionHero(mood = mood, hero = heroMovie, totalCount = itemsTotal)
}
