package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Requests the next page once the emitted index comes within three rows of the loaded count.
internal class BrowseGridLoadMoreCollector<T>(
    private val columns: Int,
    private val countState: State<Int>,
    private val loadMoreState: State<() -> Unit>
) : FlowCollector<Int?> {

    /**
     * A null index or an empty list never triggers a load; with 4 columns and 40 items, any index
     * from 28 up requests more.
     */
    override suspend fun emit(value: Int?) {
        if(value != null && countState.value > 0 && value >= countState.value - columns * 3) {
            // Reads the current lambda from state so a collector started once still calls the
            // latest handler.
            loadMoreState.value.invoke()
        }
    }
}
