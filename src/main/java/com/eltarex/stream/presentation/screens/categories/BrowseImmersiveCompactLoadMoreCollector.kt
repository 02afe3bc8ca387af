package com.eltarex.stream.presentation.screens.categories

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

// Requests the next page once the emitted index comes within two rows of the loaded count.
internal class BrowseImmersiveCompactLoadMoreCollector<T>(
    private val columns: Int,
    private val countState: State<Int>,
    private val loadMoreState: State<() -> Unit>
) : FlowCollector<Int?> {

    /**
     * Two rows of lead instead of three; with 5 columns and 30 items, index 20 and beyond requests
     * more.
     */
    override suspend fun emit(value: Int?) {
        if(value != null && countState.value > 0 && value >= countState.value - columns * 2) {
            loadMoreState.value.invoke()
        }
    }
}
