/*
 * Shows the saved search terms as a chip row inside a list item, using the same start and end
 * insets as the other search rows.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

internal class SearchResultHistoryItem(
    private val history: List<String>,
    private val contentStart: Dp,
    private val contentEnd: Dp,
    private val searchMovies: (String) -> Unit,
    private val onClearHistory: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // Tapping a chip starts a new search with that term. Clearing is handled by
        // onClearHistory, so this item only displays the history list it was given.
        HistoryChipsRow(
            history = history,
            startPadding = contentStart,
            endPadding = contentEnd,
            onHistoryClick = { term -> searchMovies(term) },
            onClearHistory = onClearHistory,
        )
    }
}
