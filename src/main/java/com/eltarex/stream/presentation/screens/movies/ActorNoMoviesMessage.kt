/*
 * Shows the empty-state message for an actor with no titles, naming the actor inside the body text
 * passed to ActorMessage.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ActorNoMoviesMessage(
    private val actorName: String,
) {

    @Composable
    fun LazyItemScope.Content() {
        ActorMessage(
            headline = "🎬",
            title    = "Nessun film in catalogo",
            message  = "Non ci sono titoli con $actorName disponibili adesso.",
        )
    }
}
