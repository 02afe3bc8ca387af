package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.eltarex.stream.data.entities.MovieDetails
import com.eltarex.stream.data.entities.TmdbVideo

private class NetflixSeriesTrailersContent(
    private val movieDetails: MovieDetails,
    private val extraTrailerUrl: MutableState<String>,
) : LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        val tmdbVideos = movieDetails.tmdbVideos
        // Remembered with no keys, so the lambda is created once per item; a video with youtubeId
        // "abc" sets the URL to the watch page with v=abc.
        val onVideoClick = remember { { TmdbVideo: TmdbVideo -> extraTrailerUrl.value = "https://www.youtube.com/watch?v=${TmdbVideo.youtubeId}" } }
        ExtraVideosRow(tmdbVideos, onVideoClick)
    }
}
