/*
 * Adapts a per-item key function for queued subtitles to a lookup by position. The key it returns
 * is never null.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal class QueuedKeyAt(
    private val key: (SubtitleQueuedDto) -> Any,
    private val items: List<SubtitleQueuedDto>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(
            items[
                index,
            ],
        )
}
