package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.AiCollectionsRail

/**
 * Home list entry for the collections rail, which receives no movie list here and only the two
 * click callbacks.
 */
internal class AiCollectionsItem(
    private val onMovieClick: (Movie) -> Unit,
    private val onCollectionClick: (String) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Top padding is 16dp here, against 12dp on most movie rows.
        AiCollectionsRail(
            onMovieClick = onMovieClick,
            onCollectionClick = onCollectionClick,
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}
