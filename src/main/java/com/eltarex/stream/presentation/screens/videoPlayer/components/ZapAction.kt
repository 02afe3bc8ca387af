/*
 * When invoked, gets the channel's stream URL from the view model and passes id, URL and name to
 * onZap, skipping a null or blank URL.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.LiveChannelDto

internal class ZapAction(
    private val viewModel: LiveZapperViewModel,
    private val ch: LiveChannelDto,
    private val onZap: (id: Long, url: String, name: String) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        val url = viewModel.streamUrlFor(ch)
        if (!url.isNullOrBlank()) onZap(ch.streamId, url, ch.name)
    }
}
