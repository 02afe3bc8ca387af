/*
 * lazy-list item that places the AI collections rail on the home screen, passing the movie and
 * collection click callbacks straight through and adding 16 dp of top padding.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.AiCollectionsRail

@Composable
internal fun LazyItemScope.AiCollectionsItem(
    onMovieClick: (Movie) -> Unit,
    onCollectionClick: (String) -> Unit,
) {
    AiCollectionsRail(
        onMovieClick,
        onCollectionClick,
        Modifier.padding(top = 16.dp)
    )
}
