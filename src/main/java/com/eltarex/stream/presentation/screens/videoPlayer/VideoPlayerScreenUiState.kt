/*
 * Screen states for the video player: loading, a failure without detail, or done with the loaded
 * movie details.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

import com.eltarex.stream.data.entities.MovieDetails

sealed class VideoPlayerScreenUiState {
    data object Loading : VideoPlayerScreenUiState()
    data object Error : VideoPlayerScreenUiState()
    data class Done(val movieDetails: MovieDetails) : VideoPlayerScreenUiState()
}
