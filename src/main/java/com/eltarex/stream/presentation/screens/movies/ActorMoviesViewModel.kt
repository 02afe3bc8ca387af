/*
 * Turns the actor-name navigation argument into a screen state flow. The name is URL-decoded once
 * at construction. uiState watches the raw argument and gives Error when it is missing or blank.
 * Otherwise it fetches the actor's movies, and any throw becomes Error.
 */
package com.eltarex.stream.presentation.screens.movies

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URLDecoder
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ActorMoviesViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    movieRepository: MovieRepository,
): ViewModel() {
    // URL-decodes the argument; falls back to the raw value if decoding fails.
    val actorName: String = runCatching {
        // A missing argument becomes an empty string before decoding.
        URLDecoder.decode(
            savedStateHandle.get<String>(ActorMoviesScreen.ActorNameBundleKey) ?: "",
            "UTF-8",
        )
    }.getOrElse { savedStateHandle.get<String>(ActorMoviesScreen.ActorNameBundleKey) ?: "" }

    /**
     * Starts as Loading. WhileSubscribed(5000) keeps the upstream for five seconds after the last
     * collector leaves, so brief stops do not refetch; a later collector restarts the map and
     * queries again.
     */
    val uiState: StateFlow<ActorMoviesUiState> = savedStateHandle.getStateFlow<String?>("actorName", null)
        .map<String?, ActorMoviesUiState> { name ->
            if (name.isNullOrBlank()) {
                ActorMoviesUiState.Error
            } else {
                try {
                    // The query uses the decoded actorName, not the raw value the flow emits.
                    ActorMoviesUiState.Done(movieRepository.getMoviesByActor(actorName))
                } catch (t: Throwable) {
                    Log.e("ActorMovies", "Failed for '$actorName': ${t.message}", t)
                    ActorMoviesUiState.Error
                }
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ActorMoviesUiState.Loading,
        )
}
