/*
 * Wraps a collection so that a lazy grid item slot can draw it with the compact hero header.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.CollectionDto

internal class CompactHeroHeaderItem(private val data: CollectionDto) {
    @Composable
    fun LazyGridItemScope.Content() {
        HeroHeaderCompact(data)
    }
}
