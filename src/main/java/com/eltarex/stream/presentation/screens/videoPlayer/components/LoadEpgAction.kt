/*
 * Suspending action that ignores its scope argument and calls the view model's loadEpgFor with the
 * captured channel's stream id.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.LiveChannelDto
import kotlinx.coroutines.CoroutineScope

internal class LoadEpgAction(
    private val viewModel: LiveZapperViewModel,
    private val ch: LiveChannelDto
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadEpgFor(ch.streamId)
    }
}
