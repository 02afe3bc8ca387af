/*
 * Turns a per-channel content-type function into a lookup by index over a fixed channel list.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.api.dto.LiveChannelDto

class LiveChannelsRowContentType(
    private val contentType: (LiveChannelDto) -> Any?,
    private val items: List<LiveChannelDto>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
