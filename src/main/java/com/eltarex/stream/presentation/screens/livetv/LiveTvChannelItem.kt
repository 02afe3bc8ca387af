/*
 * Renders the channel at a grid index as a ChannelCard whose click passes that channel to
 * onChannelClick.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.LiveChannelDto

/**
 * Channel grid cell: renders the channel card and forwards clicks.
 */
class LiveTvChannelItem(
    private val items: List<LiveChannelDto>,
    private val onChannelClick: (LiveChannelDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val channel = items[index]
        // Keyed on callback and channel, so the lambda keeps its identity across recompositions
        // until one changes.
        val onClick = remember(onChannelClick, channel) { { onChannelClick(channel) } }
        ChannelCard(
            channel = channel,
            onClick = onClick,
        )
    }
}
