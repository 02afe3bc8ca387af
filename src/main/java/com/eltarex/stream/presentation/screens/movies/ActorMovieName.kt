/*
 * Draws a movie's name as the caption text that ActorMovieRow passes into each MovieCard's title
 * slot.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.eltarex.stream.data.entities.Movie

internal class ActorMovieName(
    private val movie: Movie,
) {

    @Composable
    fun Content() {
        // Capped at two lines so a long title cannot grow the card without bound, and the 6 dp top
        // padding spaces it from whatever sits above.
        Text(
            text     = movie.name,
            color    = Color.White.copy(alpha = 0.85f),
            fontSize = 12.sp,
            maxLines = 2,
            modifier = Modifier.padding(top = 6.dp),
        )
    }
}
