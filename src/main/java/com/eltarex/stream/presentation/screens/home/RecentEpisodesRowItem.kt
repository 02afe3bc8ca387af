/*
 * Renders recent episodes as a titled movie row with a TV icon inside a lazy list item, using the
 * same Movie type and spacing as the other home rows.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tv
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.eltarex.stream.R
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.MoviesRow

@Composable
internal fun LazyItemScope.RecentEpisodesRowItem(
    recentEpisodes: List<Movie>,
    onMovieClick: (Movie) -> Unit,
) {
    // Unlike the hot and liked rows, no sectionKey is passed here, so MoviesRow falls back to its
    // own default for that parameter.
    MoviesRow(
        movies = recentEpisodes,
        onMovieClick = onMovieClick,
        modifier = Modifier.padding(top = 12.dp),
        title = stringResource(R.string.home_row_recent_episodes),
        titleIcon = Icons.Filled.Tv,
    )
}
