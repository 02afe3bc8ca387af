/*
 * A key function that returns null for every available subtitle, whatever its contents.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal object DefaultItemKey :
    (SubtitleAvailableDto) -> Any? {
    override fun invoke(it: SubtitleAvailableDto): Any? = null
}
