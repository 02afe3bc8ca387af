package com.eltarex.stream.presentation.screens.videoPlayer

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import com.eltarex.stream.data.entities.EpisodeStream
import com.eltarex.stream.data.entities.MovieDetails
import okhttp3.OkHttpClient

/** Carica la posizione di ripresa (chiave per episodio se la serie ne ha più di uno) e
 *  avvia il media item; sotto i 5 s si riparte dall'inizio. */
suspend fun resumePlayback(
    movie: MovieDetails, idx: Int, viewModel: VideoPlayerScreenViewModel, ep: EpisodeStream,
    player: ExoPlayer, liveFmtFallbackTried: MutableState<Boolean>, liveConnRetries: MutableIntState,
    playerHttp: OkHttpClient,
) {
    // Single-episode titles key on the bare id, so a series gaining a second episode stops finding
    // saved positions stored under that id.
    val posKey = if (movie.episodes.size > 1) "${movie.id}#ep$idx" else movie.id
    // Saved positions of 5000 ms or less restart from zero, e.g. 4200 becomes 0 while 5001 is
    // kept.
    val pos = viewModel.loadResumePosition(posKey).let { if (it > 5_000L) it else 0L }
    applyMediaItem(player, liveFmtFallbackTried, liveConnRetries, playerHttp, ep.url, null, pos)
}
