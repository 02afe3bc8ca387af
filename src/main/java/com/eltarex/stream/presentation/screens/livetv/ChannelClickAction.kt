/*
 * Binds one channel to onChannelClick as a no-argument callback, which ChannelGridItem remembers
 * and hands to MobileChannelCard.
 */
package com.eltarex.stream.presentation.screens.livetv

import com.eltarex.stream.data.api.dto.LiveChannelDto

internal class ChannelClickAction(
    private val onChannelClick: (LiveChannelDto) -> Unit,
    private val channel: LiveChannelDto
) : () -> Unit {
    override fun invoke() {
        onChannelClick(channel)
    }
}
