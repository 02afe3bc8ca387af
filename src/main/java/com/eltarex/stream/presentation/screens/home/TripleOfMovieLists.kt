package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

/** Wraps three movie lists in a Triple. */
private fun tripleOfMovieLists(
    first: List<Movie>,
    second: List<Movie>,
    third: List<Movie>
): Triple<List<Movie>, List<Movie>, List<Movie>> = Triple(first, second, third)
