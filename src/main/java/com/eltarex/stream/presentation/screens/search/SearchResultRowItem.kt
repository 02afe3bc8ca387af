package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.PosterImage
import com.eltarex.stream.presentation.common.inferAudioLabel

/**
 * One row of the search results grid. Renders the row's movies as weight-1
 * cards in a horizontal row. Rows that don't fill the full [cols] count are
 * topped up with empty weight-1 Boxes so the last row keeps the same column
 * width as full rows.
 */
@Composable
internal fun LazyItemScope.SearchResultRowItem(
    rowIdx: Int,
    compact: Boolean,
    contentStart: Dp,
    contentEnd: Dp,
    row: List<Movie>,
    cols: Int,
    onMovieClick: (Movie) -> Unit,
) {
    // Top padding: 8dp for the first row, 14dp in compact layout, otherwise 18dp.
    val rowTopPad = when {
        // The first row sits closer to whatever is above the grid; later rows use the wider gap as
        // inter-row spacing.
        rowIdx == 0 -> 8.dp
        compact -> 14.dp
        else -> 18.dp
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = contentStart, top = rowTopPad, end = contentEnd),
        horizontalArrangement = Arrangement.spacedBy(if (compact) 10.dp else 14.dp),
    ) {
        row.forEach { item ->
            if (compact) {
                // Compact layout swaps in a different card but keeps the same weight, so column
                // math is unchanged.
                CompactSearchResultCard(
                    movie = item,
                    onClick = { onMovieClick(item) },
                    modifier = Modifier.weight(1f)
                )
            } else {
                MovieCard(
                    title = movieCardTitleSlot(item),
                    onClick = { onMovieClick(item) },
                    modifier = Modifier.weight(1f),
                    audioLabel = item.audioLabel ?: inferAudioLabel(item.name),
                    image = movieCardBadgeSlot(item)
                )
            }
        }
        // repeat with a negative count runs zero times, so a row longer than cols adds no fillers;
        // each filler takes the same weight as a card so partial rows keep full-row column widths.
        repeat(cols - row.size) { Box(Modifier.weight(1f)) }
    }
}

// Title under the card: the movie name on up to two lines.
private fun movieCardTitleSlot(item: Movie): @Composable () -> Unit = {
    Text(
        text = item.name,
        modifier = Modifier.padding(top = 6.dp),
        fontSize = 12.sp,
        lineHeight = 15.sp,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
    )
}

// Image slot of the card: the poster at 2:3, under the badges MovieCard paints on top.
private fun movieCardBadgeSlot(item: Movie): @Composable BoxScope.() -> Unit = {
    PosterImage(item, Modifier.fillMaxWidth().aspectRatio(2f / 3f))
}
