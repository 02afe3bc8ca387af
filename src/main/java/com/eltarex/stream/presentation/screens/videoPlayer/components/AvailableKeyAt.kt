/*
 * Adapts a per-item key function for available subtitles to a lookup by position. The key it
 * returns is never null.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class AvailableKeyAt(
    private val key: (SubtitleAvailableDto) -> Any,
    private val items: List<SubtitleAvailableDto>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any =
        key(
            items[
                index,
            ],
        )
}
