package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto
import com.eltarex.stream.data.entities.Movie

/**
 * Builds a Movie from a mood result when clicked. The numeric id becomes the Movie id, and null
 * urls or reason become empty strings.
 */
internal class ResultsMovieClick(
    private val onMovieClick: (Movie) -> Unit,
    private val item: MoodItemDto
) : () -> Unit {
    override fun invoke() {
        onMovieClick(
            Movie(
                id = item.id.toString(),
                videoUri = "",
                subtitleUri = null,
                posterUri = item.posterUrl ?: "",
                name = item.title,
                description = item.reason ?: "",
                backdropUri = item.backdropUrl ?: ""
            )
        )
    }
}
