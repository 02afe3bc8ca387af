package com.eltarex.stream.presentation.screens.mood

import com.eltarex.stream.data.api.dto.MoodItemDto
import com.eltarex.stream.data.entities.Movie

/**
 * Builds a Movie from a mood result when clicked. The numeric id becomes streamingLink, and null
 * urls or reason become empty strings.
 */
private class ResultsMovieClick(
    private val onMovieClick: (Movie) -> Unit,
    private val item: MoodItemDto
) : () -> Unit {
    override fun invoke() {
        onMovieClick(
            Movie(
                streamingLink = item.id.toString(),
                overview = "",
                releaseDate = null,
                posterUrl = item.posterUrl ?: "",
                title = item.title,
                description = item.reason ?: "",
                backdropUrl = item.backdropUrl ?: ""
            )
        )
    }
}
