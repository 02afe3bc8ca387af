package com.eltarex.stream.presentation.screens.favourites

import androidx.annotation.StringRes
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie

/** One filter chip of the favourites: its label and which titles it keeps. */
enum class FilterCondition(@StringRes val labelId: Int, val matches: (Movie) -> Boolean) {
    Movies(R.string.favorites_movies, { !it.isSeries }),
    TvShows(R.string.favorites_tv_shows, { it.isSeries }),
    /**
     * Looks only at the name: "4K" anywhere in it, in any letter case. A title without it in the
     * name never matches.
     */
    AvailableIn4K(R.string.favorites_available_in_4k, { "4K" in it.name.uppercase() }),
}

/**
 * A set of filter conditions, in the order they were checked. No condition keeps every title;
 * otherwise a title is kept when any checked condition matches it.
 */
data class FilterList(val items: List<FilterCondition> = emptyList()) {
    /**
     * Checked conditions are ORed. With Movies and TvShows both checked, every title is kept, the
     * same as checking none.
     */
    fun apply(movies: List<Movie>): List<Movie> =
        if (items.isEmpty()) movies else movies.filter { movie -> items.any { it.matches(movie) } }
}
