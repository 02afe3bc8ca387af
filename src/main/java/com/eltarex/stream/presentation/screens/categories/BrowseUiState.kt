/*
 * Holds the browse screen's grid state: the loaded categories and the selected one, the paged
 * movie list and its paging counters, the focused tile, loading flags and layout settings.
 */
package com.eltarex.stream.presentation.screens.categories

import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.entities.MovieCategory
import com.eltarex.stream.data.repositories.BrowseLayout

/** Grid state of the browse screen. */
data class BrowseUiState(
    val categories: List<MovieCategory> = emptyList(),
    val categoriesLoaded: Boolean = false,
    val selectedId: String? = null,
    val movies: List<Movie> = emptyList(),
    val page: Int = 0,
    val lastPage: Int = 1,
    val total: Int = 0,
    /** Currently focused tile. */
    val focused: Movie? = null,
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val layout: BrowseLayout = BrowseLayout(),
) {
    /**
     * The defaults (page 0, lastPage 1) make this true before the first load; page 3 with lastPage
     * 3 gives false.
     */
    val hasMore: Boolean get() = page < lastPage
}
