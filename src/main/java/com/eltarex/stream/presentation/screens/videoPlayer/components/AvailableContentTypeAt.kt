/*
 * Adapts a per-item content-type function for available subtitles to a lookup by position. An
 * index outside items throws.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class AvailableContentTypeAt(
    private val contentType: (SubtitleAvailableDto) -> Any?,
    private val items: List<SubtitleAvailableDto>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? =
        contentType(
            items[
                index,
            ],
        )
}
