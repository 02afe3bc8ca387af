package com.eltarex.stream.presentation.screens.videoPlayer.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import com.eltarex.stream.data.api.dto.LiveChannelDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that, on a true flag, scrolls the channel list to the current stream and then
 * moves focus to the target row.
 */
internal class ScrollToSelectedCollector<T>(
    private val launchedEffectScope: CoroutineScope,
    private val channelsDelegate: State<List<LiveChannelDto>>,
    private val currentStreamId: Long?,
    private val listState: LazyListState,
    private val targetFocus: FocusRequester
) : FlowCollector<Pair<Boolean, String>> {
    override suspend fun emit(value: Pair<Boolean, String>) {
        // Only a true first component triggers scrolling; the string part is ignored.
        if (!value.first) return
        val list = channelsDelegate.value
        // Falls back to the first row when the current channel is not in the list
        val idx = list.indexOfFirst { it.streamId == currentStreamId }.let { if (it >= 0) it else 0 }
        // A failed scroll is swallowed so focus is still requested afterwards.
        runCatching { listState.scrollToItem(idx) }
        // Give the list time to lay out the target row before focusing it
        delay(70)
        // A focus failure, such as a requester not yet attached, is swallowed too.
        launchedEffectScope.runCatching { targetFocus.requestFocus() }
    }
}
