/*
 * function object for a LazyColumn's content block. It stores the home sections, layout values,
 * scroll state and callbacks, and on each invoke passes them to homeScreenContent together with
 * the receiving LazyListScope. The fields are private vals fixed at construction, so the list sees
 * changed data only through a new instance.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection
import com.eltarex.stream.presentation.utils.Padding
import kotlinx.coroutines.CoroutineScope

// содержимое LazyColumn, передает захваченные значения в homeScreenContent
class HomeScreenLazyContentLambda(
    private val heroSection: List<HomeSection>,
    private val personalizedRecs: List<HomeSection>,
    private val trending: List<HomeSection>,
    private val newReleases: List<HomeSection>,
    private val topRated: List<HomeSection>,
    private val continueWatching: List<HomeSection>,
    private val moodRecommendations: List<HomeSection>,
    private val classics: List<HomeSection>,
    private val platforms: List<HomeSection>,
    private val childPadding: Padding,
    private val goToVideoPlayer: (Movie) -> Unit,
    private val heroModifier: Modifier,
    private val onMovieClick: (Movie) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val onScroll: (Boolean) -> Unit,
    private val featuredMovies: List<Movie>,
    private val onPlatformClick: (String) -> Unit,
    private val onCollectionClick: (String) -> Unit,
    private val onSeeAll: () -> Unit,
    private val onRetry: (String) -> Unit,
) : (LazyListScope) -> Unit {
    /**
     * scope is the LazyListScope the list supplies when it builds its items; it is passed last,
     * after all stored values.
     */
    override fun invoke(scope: LazyListScope) {
        // parameter order mirrors homeScreenContent. Nine List<HomeSection> arguments and several
        // (Movie) -> Unit and (String) -> Unit callbacks sit side by side, so a swap here would
        // compile yet wire the wrong section or handler.
        homeScreenContent(
            heroSection,
            personalizedRecs,
            trending,
            newReleases,
            topRated,
            continueWatching,
            moodRecommendations,
            classics,
            platforms,
            childPadding,
            goToVideoPlayer,
            heroModifier,
            onMovieClick,
            coroutineScope,
            lazyListState,
            onScroll,
            featuredMovies,
            onPlatformClick,
            onCollectionClick,
            onSeeAll,
            onRetry,
            scope
        )
    }
}
