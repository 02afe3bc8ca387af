package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class ActorNoMoviesMessage(
    private val actorName: String,
) {

    @Composable
    fun LazyItemScope.Content() {
        // Shown as a list item when the actor has no movies, with the actor's name in the
        // subtitle.
        ActorMessage(
            icon     = "🎬",
            titolo   = "Nessun film in catalogo",
            sottotit = "Non ci sono titoli con $actorName disponibili adesso.",
        )
    }
}
