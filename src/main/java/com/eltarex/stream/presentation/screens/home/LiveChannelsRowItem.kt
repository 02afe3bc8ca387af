/*
 * Shows the channel at a given row index as a live channel card, and sends that channel to the
 * supplied callback when the card is clicked.
 */
package com.eltarex.stream.presentation.screens.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltarex.stream.data.api.dto.LiveChannelDto

class LiveChannelsRowItem(
    private val items: List<LiveChannelDto>,
    private val onChannelClick: (LiveChannelDto) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the list.
        val channel = items[index]

        LiveChannelHomeCard(channel = channel, onClick = { onChannelClick(channel) })
    }

}
