/*
 * Renders the grid cell at an index: it takes items[index], builds a click action bound to that
 * channel and draws MobileChannelCard with it. An out-of-range index throws.
 */
package com.eltarex.stream.presentation.screens.livetv

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.eltarex.stream.data.api.dto.LiveChannelDto

class ChannelGridItem(
    private val items: List<LiveChannelDto>,
    private val onChannelClick: (LiveChannelDto) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val channel = items[index]
        // Remembered per callback and channel, so the card gets the same onClick instance until
        // either one changes.
        val onClick = remember(onChannelClick, channel) {
            ChannelClickAction(onChannelClick, channel)
        }
        MobileChannelCard(channel = channel, onClick = onClick)
    }
}
