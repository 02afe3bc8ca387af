/*
 * Adapts a per-item content-type function for queued subtitles to a lookup by position. An index
 * outside items throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedContentTypeAt(
    private val contentType: (SubtitleQueuedDto) -> Any?,
    private val items: List<SubtitleQueuedDto>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(
            items[
                index,
            ],
        )
}
