/*
 * Builds the home screen's Ready state by unpacking the grouped movie lists into their rows, with
 * the continue watching and favourites rows left empty.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

private suspend fun HomeScreeViewModel.buildReadyState(
    featured: List<Movie>,
    trending: List<Movie>,
    popular: List<Movie>,
    triple: Triple<List<Movie>, List<Movie>, List<Movie>>,
    pair: Pair<List<Pair<String, List<Movie>>>, List<HomeSection>>
): HomeScreenUiState {
    // The Triple's order matters here: its first list is read as new releases, which fill the
    // recent row.
    val (newReleases, topRated, upcoming) = triple
    val (genreRows, homeSections) = pair
    // Personalized picks are derived from the genre rows.
    val personalized = computePersonalized(genreRows)
    // Ready has no rows for popular, top rated and upcoming titles; trending fills the hot row.
    return HomeScreenUiState.Ready(
        featuredMovieList = featured,
        continueWatching = emptyList(),
        recentMovies = newReleases,
        favourites = emptyList(),
        hotMovies = trending,
        categoryRows = genreRows,
        personalizedForYou = personalized,
        sections = homeSections
    )
}
