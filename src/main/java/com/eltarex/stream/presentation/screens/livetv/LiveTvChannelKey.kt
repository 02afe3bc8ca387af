package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Maps a channel grid index to the key produced by [key] for that channel.
 */
class LiveTvChannelKey(
    private val key: (Any?) -> Any?,
    private val items: List<LiveChannelDto>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; the list must match the one
     * the grid was given.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
