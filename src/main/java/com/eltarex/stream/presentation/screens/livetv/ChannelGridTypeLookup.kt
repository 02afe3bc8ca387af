/*
 * Turns a per-channel content-type function into an index-based one via items[index], and an
 * out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

class ChannelGridTypeLookup(
    private val contentType: ((LiveChannelDto) -> Any?),
    private val items: List<LiveChannelDto>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
