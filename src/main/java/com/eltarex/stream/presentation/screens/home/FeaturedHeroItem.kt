/*
 * lazy-list item for the hero carousel. It picks the movies to show and builds a remembered
 * scroll-to-top action, then hands both to FeaturedMoviesCarousel. The action launches
 * scrollToTopAndFocusNested in the given coroutine scope against the given list state.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.FeaturedHeroItem(
    sec: HomeSection,
    childPadding: Padding,
    goToVideoPlayer: (Movie) -> Unit,
    heroModifier: Modifier,
    onMovieClick: (Movie) -> Unit,
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    onScroll: (Boolean) -> Unit,
    featuredMovies: List<Movie>,
) {
    // featuredMovies is used only when the section has no items; an empty sec.items with three
    // featured movies shows those three, while one section item hides all featured movies.
    val items = sec.items.ifEmpty { featuredMovies }
    val heroChildPadding = childPadding
    val heroGoToVideoPlayer = goToVideoPlayer
    val heroModifier = heroModifier
    val heroOnMovieClick = onMovieClick
    val coroutineScope = coroutineScope
    val lazyListState = lazyListState
    val currentOnScroll = onScroll
    // remembered per coroutine scope, list state and callback, so the carousel gets the same
    // lambda across recompositions until one of those three changes.
    val onScrollToTop: () -> Unit =
        androidx.compose.runtime.remember(coroutineScope, lazyListState, currentOnScroll) {
            { coroutineScope.launch { scrollToTopAndFocusNested(lazyListState, currentOnScroll) } }
        }
    FeaturedMoviesCarousel(items, heroChildPadding, heroGoToVideoPlayer, heroModifier, heroOnMovieClick, onScrollToTop)
}
