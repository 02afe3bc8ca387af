/*
 * Renders the title-details route by collecting the view model's flows and switching on its sealed
 * UI state. Loading and Error show the shared placeholders, and Done picks one of two layouts by
 * episode count. Each user action in a layout goes straight back to a view-model method, such as
 * favourite, reaction, mark-watched, season or episode. The screen keeps no state of its own. The
 * one exception is a flag written into this navigation entry's saved state just before the player
 * opens.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.data.entities.Movie
import com.eltarex.stream.presentation.common.Error
import com.eltarex.stream.presentation.common.Loading
import com.eltarex.stream.presentation.screens.videoPlayer.EPISODE_PICKED

/**
 * Details of the title whose id the route carries: a series (more than one episode) gets
 * [NetflixSeriesLayout] with its seasons and episodes, a film [NetflixMovieLayout]. Play hands the
 * id to the player, which resumes from the saved position.
 */
@Composable
fun MovieDetailsScreen(
    goToMoviePlayer: (String) -> Unit,
    onBackPressed: () -> Unit,
    refreshScreenWithNewMovie: (Movie) -> Unit,
    onActorClick: (String) -> Unit,
    movieDetailsScreenViewModel: MovieDetailsScreenViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and a new
    // value from any of these flows recomposes the whole screen.
    val uiState by movieDetailsScreenViewModel.uiState.collectAsStateWithLifecycle()
    val isFavourite by movieDetailsScreenViewModel.isFavourite.collectAsStateWithLifecycle()
    val reactions by movieDetailsScreenViewModel.reactions.collectAsStateWithLifecycle()
    val watchProgress by movieDetailsScreenViewModel.watchProgress.collectAsStateWithLifecycle()
    val isMarkedWatched by movieDetailsScreenViewModel.isMarkedWatched.collectAsStateWithLifecycle()
    val episodeProgresses by movieDetailsScreenViewModel.episodeProgresses.collectAsStateWithLifecycle()
    val seasons by movieDetailsScreenViewModel.seasons.collectAsStateWithLifecycle()
    // The cast yields null when the owner is not a navigation entry. The safe calls below then
    // skip writing the episode flag, but navigation still happens.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry

    // The when over the sealed interface is exhaustive, so adding a state to
    // MovieDetailsScreenUiState forces a new branch here.
    when (val s = uiState) {
        is MovieDetailsScreenUiState.Loading -> Loading(modifier = Modifier.fillMaxSize())
        is MovieDetailsScreenUiState.Error -> {
            // Only the Error branch installs a back handler here. In Done the layouts receive
            // onBackPressed themselves, and Loading intercepts nothing.
            BackHandler(onBack = onBackPressed)
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Error()
            }
        }
        is MovieDetailsScreenUiState.Done -> {
            // The favourite and mark-watched lambdas below capture this details value, so each
            // toggle acts on the title that was rendered.
            val details = s.movieDetails
            // No bar under Play until the title has been started.
            val watchProgressPercent = watchProgress?.percent?.takeIf { it > 0 }
            // The choice follows the episode count. With three episodes the series layout is used,
            // while one episode or an empty list falls through to the film layout.
            if (details.episodes.size > 1) {
                // selectEpisode runs before the flag is written and before navigation, so the
                // picked episode is set first. Index 0 writes true and Play's -1 writes false. The
                // per-episode progress map goes to watchProgress, and the title-level percent goes
                // to watchProgressPercent.
                NetflixSeriesLayout(
                    movieDetails = details,
                    allSeasons = seasons,
                    isFavourite = isFavourite,
                    onToggleFavourite = { movieDetailsScreenViewModel.toggleFavourite(details) },
                    onEpisodeSelected = { index ->
                        // The repository points the title at the picked episode before the player
                        // reads it; Play (-1) picks none, and the player takes the saved episode.
                        movieDetailsScreenViewModel.selectEpisode(index)
                        entry?.savedStateHandle?.set(EPISODE_PICKED, index >= 0)
                        goToMoviePlayer(details.id)
                    },
                    onSeasonSelected = movieDetailsScreenViewModel::selectSeason,
                    onBackPressed = onBackPressed,
                    onMovieSelected = refreshScreenWithNewMovie,
                    reactionsState = reactions,
                    onReactionSelected = movieDetailsScreenViewModel::toggleReaction,
                    watchProgress = episodeProgresses,
                    watchProgressPercent = watchProgressPercent,
                    isMarkedWatched = isMarkedWatched,
                    onToggleMarkWatched = { movieDetailsScreenViewModel.toggleMarkWatched(details) },
                    onActorClick = onActorClick,
                )
            } else {
                // The film layout calls goToMoviePlayer directly, so it never calls selectEpisode
                // or writes EPISODE_PICKED. The seasons and episodeProgresses values are collected
                // but unused on this path.
                NetflixMovieLayout(
                    movieDetails = details,
                    isFavourite = isFavourite,
                    onToggleFavourite = { movieDetailsScreenViewModel.toggleFavourite(details) },
                    goToMoviePlayer = goToMoviePlayer,
                    refreshScreenWithNewMovie = refreshScreenWithNewMovie,
                    onBackPressed = onBackPressed,
                    watchProgressPercent = watchProgressPercent,
                    isMarkedWatched = isMarkedWatched,
                    onToggleMarkWatched = { movieDetailsScreenViewModel.toggleMarkWatched(details) },
                    reactions = reactions,
                    onToggleReaction = movieDetailsScreenViewModel::toggleReaction,
                    onActorClick = onActorClick,
                )
            }
        }
    }
}
