/*
 * A click handler that selects one ready subtitle through the view model. The DTO is fixed when
 * the handler is built.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class SubtitleSelectAction(
    private val viewModel: SubtitleMenuViewModel,
    private val s: SubtitleAvailableDto,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.selectAvailable(
            s,
        )
    }
}
