package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

/** Wraps genre rows and home sections in a Pair. */
private fun pairGenreRowsWithSections(
    first: List<Pair<String, List<Movie>>>,
    second: List<HomeSection>
): Pair<List<Pair<String, List<Movie>>>, List<HomeSection>> = first to second
