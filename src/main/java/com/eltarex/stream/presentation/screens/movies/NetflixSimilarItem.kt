/*
 * Renders the similar-titles row by passing the movie's similarMovies list to the shared
 * MoviesRow, with a localized title and a 24dp top gap.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.presentation.common.MoviesRow

/** Similar movies row. */
internal class NetflixSimilarItem(
    private val movieDetails: MovieDetails,
    private val refreshScreenWithNewMovie: (Movie) -> Unit,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Selecting a movie passes it to refreshScreenWithNewMovie, which shows that movie on the
        // same screen.
        MoviesRow(
            movies = movieDetails.similarMovies,
            modifier = Modifier.padding(top = 24.dp),
            title = stringResource(R.string.movie_section_similar),
            onMovieClick = refreshScreenWithNewMovie
        )
    }
}
