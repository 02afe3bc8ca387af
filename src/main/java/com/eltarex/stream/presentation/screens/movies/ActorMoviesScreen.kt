package com.eltarex.stream.presentation.screens.movies

object ActorMoviesScreen {
    /**
     * Key under which the actor name is read from the SavedStateHandle; the ViewModel reads the
     * same key again as a literal.
     */
    const val ActorNameBundleKey = "actorName"
}
