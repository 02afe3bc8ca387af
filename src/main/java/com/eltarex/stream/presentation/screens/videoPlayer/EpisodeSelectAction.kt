/*
 * Binds an index to a callback; invoking passes that index on.
 */
package com.eltarex.stream.presentation.screens.videoPlayer

internal class EpisodeSelectAction(
    private val onSelectIndex: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        onSelectIndex(index)
    }
}
