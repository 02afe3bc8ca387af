/*
 * Draws one collection entry as a numbered poster card in a lazy grid. When the card is clicked,
 * it turns the entry into a Movie and passes it to the callback.
 */
package com.eltarex.stream.presentation.screens.collection

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.CollectionDto
import com.eltarex.stream.data.api.dto.CollectionItemDto
import com.eltarex.stream.data.entities.Movie

internal class MovieGridItem(
    private val data: CollectionDto,
    private val onMovieClick: (Movie) -> Unit,
) {
    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        // index must lie within data.items. Position is one-based, so index 2 shows as 3.
        val item = data.items[index]
        // The Movie is built only inside the click lambda, so the conversion runs on a click and
        // not while the card is drawn.
        CollectionPosterCard(
            title = item.title,
            posterUrl = item.posterUrl,
            position = index + 1,
            onClick = { onMovieClick(item.toMovie()) },
        )
    }

    // Only the leading fields are set; the rest keep their defaults.
    private fun CollectionItemDto.toMovie(): Movie =
        Movie(
            id.toString(),
            "",
            null,
            posterUrl.orEmpty(),
            title,
            "",
            backdropUrl.orEmpty(),
        )
}
