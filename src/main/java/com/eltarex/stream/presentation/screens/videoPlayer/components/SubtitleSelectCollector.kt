/*
 * A collector that splits each emitted pair into an id and a language and forwards both, in that
 * order, to onSubtitleSelected.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components

import kotlinx.coroutines.flow.FlowCollector

internal class SubtitleSelectCollector(
    private val onSubtitleSelected: (String, String) -> Unit,
) : FlowCollector<Pair<String, String>> {
    override suspend fun emit(value: Pair<String, String>) {
        val id =
            value.component1()
        val language =
            value.component2()
        onSubtitleSelected(id, language)
    }
}
