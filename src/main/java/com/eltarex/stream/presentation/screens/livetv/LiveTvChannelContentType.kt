/*
 * Adapts a per-channel content-type function to take grid indexes by reading the channel from
 * items.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

class LiveTvChannelContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<LiveChannelDto>,
) : (Int) -> Any? {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
