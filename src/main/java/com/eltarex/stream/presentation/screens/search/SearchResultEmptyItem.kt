/*
 * Shows the no-results message as a list item, with the subtitle quoting the current search text.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchResultEmptyItem(
    private val searchQuery: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        SearchMessageState(
            title = "🔍",
            subtitle = "Nessun risultato per “${searchQuery.value}”",
            description = "Prova con un altro titolo o controlla l'ortografia.",
        )
    }
}
