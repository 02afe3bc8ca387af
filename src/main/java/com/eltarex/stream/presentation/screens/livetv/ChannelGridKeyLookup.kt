/*
 * Turns a per-channel key function into an index-based one by looking each index up in items, and
 * an out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

class ChannelGridKeyLookup(
    private val key: ((LiveChannelDto) -> Any),
    private val items: List<LiveChannelDto>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
