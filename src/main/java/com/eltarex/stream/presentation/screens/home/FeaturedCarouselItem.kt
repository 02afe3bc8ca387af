/*
 * Builds the featured carousel item of a lazy home list and turns leaving the carousel upward into
 * a coroutine scroll. invoke wraps scrollAndFocusMenu in a launch on the given scope, then passes
 * that lambda to FeaturedMoviesCarousel as onUpFromCarousel, along with the movies, padding,
 * modifier and click callbacks.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FeaturedCarouselItem(
    private val featuredMovies: List<Movie>,
    private val childPadding: Padding,
    private val goToVideoPlayer: (Movie) -> Unit,
    private val heroModifier: Modifier,
    private val onMovieClick: (Movie) -> Unit,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Keyed on scope, list state and onScroll, remember keeps one lambda across recompositions
        // and rebuilds it only when one of those three changes.
        val onCarouselScroll: () -> Unit =
            remember(scope, lazyListState, onScroll) {
                {
                    // launch returns at once, so the callback does not wait for the scroll to
                    // finish.
                    scope.launch {
                        scrollAndFocusMenu(lazyListState, onScroll)
                    }
                }
            }
        FeaturedMoviesCarousel(
            movies = featuredMovies,
            padding = childPadding,
            goToVideoPlayer = goToVideoPlayer,
            modifier = heroModifier,
            onMovieInfoRequested = onMovieClick,
            onUpFromCarousel = onCarouselScroll,
        )
    }
}
