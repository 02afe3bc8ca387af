/*
 * Adds one indexed row per live channel to a lazy list, starting each channel's EPG load when its
 * row composes and reading guide data from the view model's epg map by stream id. Only the row at
 * focusIdx gets the shared focus requester. A click caches the channel before calling onZap.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

import com.eltarex.stream.data.api.dto.LiveChannelDto

internal fun LazyListScope.ChannelListItemContent(
    items: List<LiveChannelDto>,
    viewModel: LiveZapperViewModel,
    currentStreamId: Long?,
    focusIdx: Int,
    targetFocus: FocusRequester,
    onZap: (Long, String, String?) -> Unit,
) {
    itemsIndexed(items) { index, dto ->
        val streamId = dto.streamId
        // Keyed on streamId, so the load does not repeat on recomposition; it runs again only if
        // the id changes or the row re-enters composition.
        LaunchedEffect(streamId) { viewModel.ChannelEpgLoader(dto) }
        val rowNumber = index + 1
        val isCurrent = currentStreamId != null && dto.streamId == currentStreamId
        val epg = viewModel.epg[dto.streamId]
        // Only the row at the focus index receives the focus requester
        val rowModifier = if (index == focusIdx) Modifier.focusRequester(targetFocus) else Modifier
        ChannelRow(
            channel = dto, number = rowNumber, isCurrent = isCurrent, epg = epg,
            modifier = rowModifier,
            onClick = {
                viewModel.cacheChannel(dto)
                onZap(dto.streamId ?: 0L, dto.resolvedName, dto.streamIcon)
            },
        )
    }
}
