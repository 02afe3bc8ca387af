/*
 * Lays out one line of an actor's movie grid, turning each movie into an equally weighted
 * MovieCard. The poster and caption slots are filled by ActorMoviePoster and ActorMovieName, and a
 * click reports the chosen movie through onMovieClick.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MovieCard
import com.eltarex.stream.presentation.common.inferAudioLabel

internal class ActorMovieRow(
    private val rowIdx:      Int,
    private val padH:        Dp,
    private val row:         List<Movie>,
    private val cols:        Int,
    private val onMovieClick: (Movie) -> Unit,
) {

    @Composable
    fun LazyItemScope.Content() {
        Row(
            modifier              = Modifier
                .fillMaxWidth()
                .padding(start = padH, top = if (rowIdx == 0) 12.dp else 18.dp, end = padH),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment     = Alignment.Top,
        ) {
            row.forEach { movie ->
                MovieCard(
                    onClick    = { onMovieClick(movie) },
                    audioLabel = movie.audioLabel ?: inferAudioLabel(movie.name),
                    modifier   = Modifier.weight(1f),
                    image      = { with(ActorMoviePoster(movie)) { Content() } },
                    title      = { ActorMovieName(movie).Content() },
                )
            }
            // Empty cells keep the cards of a short last row at full-row width
            repeat(cols - row.size) { Box(Modifier.weight(1f)) }
        }
    }
}
