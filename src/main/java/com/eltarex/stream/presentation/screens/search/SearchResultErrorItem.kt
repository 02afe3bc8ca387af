/*
 * Shows the search-failed message as a list item, with a retry action that runs the search again
 * using the shared query.
 */
package com.eltarex.stream.presentation.screens.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class SearchResultErrorItem(
    private val searchMovies: (String) -> Unit,
    private val searchQuery: MutableState<String>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) = with(scope) {
        // The retry lambda reads searchQuery.value at click time, so it searches for whatever text
        // is current then, not the text present when the message was composed.
        SearchMessageState(
            title = "⚠️",
            subtitle = "Impossibile cercare ora",
            description = "Controlla la connessione e riprova.",
            actionLabel = "Riprova",
            onAction = { searchMovies(searchQuery.value) },
        )
    }
}
