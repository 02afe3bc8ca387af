package com.eltarex.stream.presentation.common

import android.content.Context
import com.eltarex.stream.data.youtube.NewPipeBootstrap
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.schabi.newpipe.extractor.ServiceList

// ── Trailer player resolution ────────────────────────────────────────────────

data class TrailerStreamResult(val videoUrl: String, val audioUrl: String?)

/**
 * Resolves a YouTube trailer to playable URLs: NewPipe's extractor first, then the backend's
 * `api/vod/trailer-streams/{youtubeId}`. Null when neither gives a stream.
 */
internal suspend fun resolveTrailerStream(context: Context, youtubeUrl: String): TrailerStreamResult? =
    withContext(Dispatchers.IO) {
        runCatching { resolveWithNewPipe(youtubeUrl) }.getOrNull()
            ?: runCatching { resolveWithBackend(context, youtubeUrl) }.getOrNull()
    }

/**
 * The tallest video-only stream (ties: higher bitrate) with the best audio stream (M4A, then OPUS,
 * then WEBMA; ties: higher average bitrate); without that pair, the tallest stream that carries
 * its own sound.
 */
private fun resolveWithNewPipe(youtubeUrl: String): TrailerStreamResult? {
    NewPipeBootstrap.ensureInit()
    val extractor = ServiceList.YouTube.getStreamExtractor(youtubeUrl)
    extractor.fetchPage()
    val audio = extractor.audioStreams
        .sortedWith(AudioAverageBitrateDescending(AudioFormatDescendingComparator()))
        .firstOrNull()
    val videoOnly = extractor.videoOnlyStreams
        .sortedWith(BitrateTieBreaker(HeightDescendingComparator2()))
        .firstOrNull()
    if (videoOnly != null && audio != null) return TrailerStreamResult(videoOnly.content, audio.content)
    return extractor.videoStreams
        .sortedWith(VideoBitrateDescending(HeightDescendingComparator1()))
        .firstOrNull()
        ?.let { TrailerStreamResult(it.content, null) }
}

/** The backend's pick; a merged stream already carries its sound. */
private suspend fun resolveWithBackend(context: Context, youtubeUrl: String): TrailerStreamResult {
    val api = EntryPointAccessors
        .fromApplication(context.applicationContext, TrailerApiEntryPoint::class.java)
        .eltarexApi()
    val streams = api.getTrailerStreams(ServiceList.YouTube.getStreamExtractor(youtubeUrl).id)
    return TrailerStreamResult(streams.videoUrl, streams.audioUrl.takeUnless { streams.merged })
}
