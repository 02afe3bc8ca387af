/*
 * holds every argument homeScreenItems needs and replays that call when invoked with a composer
 * and flags. The class is a two-argument function object, so it can be passed wherever a
 * (Composer?, Int) -> Unit is expected. Each invoke passes the stored values unchanged, plus the
 * two runtime arguments.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.data.repositories.HomeSection

// перезапуск композиции: повторно вызывает homeScreenItems с сохраненными аргументами
class HomeScreenItemsLambda(
    private val featuredMovies: List<Movie>,
    private val heroSection: List<HomeSection>,
    private val personalizedRecs: List<HomeSection>,
    private val trending: List<HomeSection>,
    private val newReleases: List<HomeSection>,
    private val topRated: List<HomeSection>,
    private val continueWatching: List<HomeSection>,
    private val moodRecommendations: List<HomeSection>,
    private val classics: List<HomeSection>,
    private val platforms: List<HomeSection>,
    private val aiCollections: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onPlatformClick: (String) -> Unit,
    private val onCollectionClick: (String) -> Unit,
    private val onRetry: (String) -> Unit,
    private val onSeeAll: () -> Unit,
    private val goToVideoPlayer: (Movie) -> Unit,
    private val onScroll: (Boolean) -> Unit,
    private val heroModifier: Modifier,
    private val isLoading: Boolean,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : Function2<Composer?, Int, kotlin.Unit> {
    /**
     * composer and flags come from the caller on each call. They go after changed, changed1 and
     * defaults, which keep the values given at construction.
     */
    override fun invoke(composer: Composer?, flags: Int) {
        // argument order must match homeScreenItems' parameter list exactly. Many neighbouring
        // parameters share a type, such as the nine List<HomeSection> values, so a swap would
        // still compile.
        homeScreenItems(
            featuredMovies,
            heroSection,
            personalizedRecs,
            trending,
            newReleases,
            topRated,
            continueWatching,
            moodRecommendations,
            classics,
            platforms,
            aiCollections,
            onMovieClick,
            onPlatformClick,
            onCollectionClick,
            onRetry,
            onSeeAll,
            goToVideoPlayer,
            onScroll,
            heroModifier,
            isLoading,
            changed,
            changed1,
            defaults,
            composer,
            flags
        )
    }
}
