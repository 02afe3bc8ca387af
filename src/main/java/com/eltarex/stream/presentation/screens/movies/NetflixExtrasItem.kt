package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbVideo

/**
 * Extras row. Clicking a video sets its YouTube link as the extra trailer URL.
 */
internal class NetflixExtrasItem(
    private val movieDetails: MovieDetails,
    private val extraTrailerUrlState: MutableState<String>,
) : LazyMovieScreenItem {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        val videos = movieDetails.tmdbVideos
        // Builds a watch URL from the video's youtubeId and writes it to the shared state. The
        // state's owner reacts to the new value.
        val onVideoClick = remember {
            { video: TmdbVideo ->
                extraTrailerUrlState.value =
                    "https://www.youtube.com/watch?v=${video.youtubeId}"
                // Makes the lambda return Unit explicitly, so its type matches (TmdbVideo) -> Unit
                // rather than an assignment.
                Unit
            }
        }
        ExtraVideosRow(
            videos = videos,
            onVideoClick = onVideoClick
        )
    }
}
