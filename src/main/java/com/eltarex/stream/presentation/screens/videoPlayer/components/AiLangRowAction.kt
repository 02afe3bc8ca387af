/*
 * Click handler for an AI language row. Its effect depends on the status captured when it was
 * built.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import com.eltarex.stream.data.api.dto.SubtitleAvailableDto

internal class AiLangRowAction(
    private val status: AiLangStatus,
    private val dto: SubtitleAvailableDto?,
    private val viewModel: SubtitleMenuViewModel,
    private val code: String,
) : Function0<Unit> {
    override fun invoke() {
        // READY selects the ready subtitle, or does nothing if dto is null. IDLE passes code to
        // viewModel.request. All other statuses do nothing.
        when (status) {
            AiLangStatus.READY ->
                dto?.let {
                    viewModel
                        .selectAvailable(
                            it,
                        )
                }
            AiLangStatus.IDLE ->
                viewModel.request(
                    code,
                )
            else -> {}
        }
    }
}
