/*
 * Renders the related-titles row from the movie's TMDB recommendations. NetflixRecommendationsItem
 * passes the list and a click callback to RecommendationsRow. RecommendationsRow delegates to the
 * shared MoviesRow with a 24dp top gap and a localized title. Picking a movie calls
 * refreshScreenWithNewMovie with that movie.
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

/** TMDB recommendations row. */
internal class NetflixRecommendationsItem(
    private val movieDetails: MovieDetails,
    private val refreshScreenWithNewMovie: (Movie) -> Unit,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        RecommendationsRow(
            movies = movieDetails.tmdbRecommendations,
            onMovieClick = refreshScreenWithNewMovie
        )
    }
}

/** "Correlati" row: the TMDB recommendations as a movie row, laid out like the similar titles. */
@Composable
internal fun RecommendationsRow(movies: List<Movie>, onMovieClick: (Movie) -> Unit) {
    // Uses the same MoviesRow, padding and click contract as the similar-titles row, so both
    // sections look and behave alike.
    MoviesRow(
        movies = movies,
        modifier = Modifier.padding(top = 24.dp),
        title = stringResource(R.string.movie_section_related),
        onMovieClick = onMovieClick
    )
}
