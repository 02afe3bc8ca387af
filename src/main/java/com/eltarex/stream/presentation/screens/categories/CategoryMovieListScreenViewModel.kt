/*
 * Turns the categoryId held in saved navigation state into a stream of screen states. A missing id
 * gives Error. Otherwise the repository is asked for the category details, and the result becomes
 * Done or the failure becomes a logged Error. Collectors see Loading until the first mapped value
 * arrives.
 */
package com.eltarex.stream.presentation.screens.categories

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eltarex.stream.data.repositories.MovieRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CategoryMovieListScreenViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    movieRepository: MovieRepository,
) : ViewModel() {

    /**
     * The lookup runs again whenever the saved categoryId changes. The upstream stays active for
     * five seconds after the last collector leaves, so a brief resubscription within that window
     * reuses the current state instead of loading it again.
     */
    val uiState: StateFlow<CategoryMovieListScreenUiState> = savedStateHandle.getStateFlow<String?>("categoryId", null)
        .map {
            if (it == null) {
                CategoryMovieListScreenUiState.Error
            } else {
                runCatching { movieRepository.getMovieCategoryDetails(it) }
                    .fold(
                        onSuccess = { response ->
                            CategoryMovieListScreenUiState.Done(response)
                        },
                        onFailure = { throwable ->
                            Log.e("CategoryMovieList", "Failed loading category $it: ${throwable.message}", throwable)
                            CategoryMovieListScreenUiState.Error
                        }
                    )
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CategoryMovieListScreenUiState.Loading
        )

}
