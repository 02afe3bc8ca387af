/*
 * Loads a movie's artwork into a card's image slot through Coil's AsyncImage, cropped to fill a
 * full-width 21:32 portrait frame.
 */
package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import com.eltarex.stream.data.entities.Movie

internal class ActorMoviePoster(
    private val movie: Movie,
) {

    /**
     * Declared on BoxScope, so it can only be called inside a Box scope, as ActorMovieRow does
     * with with(ActorMoviePoster(movie)).
     */
    @Composable
    fun BoxScope.Content() {
        AsyncImage(
            model              = movie.posterUri?.takeIf { it.isNotBlank() } ?: movie.backdropUri,
            contentDescription = movie.name,
            contentScale       = ContentScale.Crop,
            modifier           = Modifier
                .fillMaxWidth()
                .aspectRatio(21f / 32f),
        )
    }
}
