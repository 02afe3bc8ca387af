/*
 * Puts the continue-watching row into a lazy home list. The constructor holds the movie list and
 * two callbacks, and invoke passes them to ContinueWatchingRow with a localized title and a 12 dp
 * top gap.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.ContinueWatchingRow

internal class ContinueWatchingItem(
    private val continueWatching: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onContinueWatchingSeeAll: () -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // All values come from constructor fields, so a changed list or callback needs a new
        // ContinueWatchingItem. The fixed "home_continue" key stays the same across instances.
        ContinueWatchingRow(
            movies = continueWatching,
            title = stringResource(R.string.home_row_continue_watching),
            onMovieClick = onMovieClick,
            modifier = Modifier.padding(top = 12.dp),
            sectionKey = "home_continue",
            onSeeAll = onContinueWatchingSeeAll,
        )
    }
}
