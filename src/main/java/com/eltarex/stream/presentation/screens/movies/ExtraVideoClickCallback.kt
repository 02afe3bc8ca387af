/*
 * Wraps one video and a click handler as a no-argument function that forwards that video.
 */
package com.eltarex.stream.presentation.screens.movies

import com.eltarex.stream.data.entities.TmdbVideo

internal class ExtraVideoClickCallback(
    private val onVideoClick: (TmdbVideo) -> Unit,
    private val video: TmdbVideo,
) : () -> Unit {
    override fun invoke() {
        onVideoClick(video)
    }
}
