/*
 * A key function that returns null for every queued subtitle, whatever its contents.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleQueuedDto

internal object QueuedDefaultKey :
    (SubtitleQueuedDto) -> Any? {
    override fun invoke(it: SubtitleQueuedDto): Any? = null
}
