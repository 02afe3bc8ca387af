/*
 * Draws one history grid cell by looking up the entry by index and showing it as a card. A click
 * opens the movie by its id as text, but only if the entry is available. The delete action removes
 * it through the view model.
 */
package com.eltarex.stream.presentation.screens.profile

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.ViewHistoryItemDto

private class ItemsIndexedItem(
    private val items: List<ViewHistoryItemDto>,
    private val onMovieClick: (String) -> Unit,
    private val viewModel: CronologiaViewModel,
) {
    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val item = items[index]
        CronologiaCard(
            item,
            {
                if (item.available) onMovieClick(item.vodItemId.toString())
            },
            { viewModel.delete(item.vodItemId) },
        )
    }
}
