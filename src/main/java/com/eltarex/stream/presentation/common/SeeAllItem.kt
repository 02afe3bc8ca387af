package com.eltarex.stream.presentation.common

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Content of the "see all" item at the end of the row.
 */
internal class SeeAllItem(
    private val itemDirection: ItemDirection,
    private val onSeeAll: () -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The LazyItemScope receiver is unused; the card depends only on direction and callback.
        SeeAllCard(itemDirection, onSeeAll)
    }
}
