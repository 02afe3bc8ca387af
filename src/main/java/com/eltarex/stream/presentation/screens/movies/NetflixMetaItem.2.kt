package com.eltarex.stream.presentation.screens.movies

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.eltarex.stream.data.entities.MovieDetails

/**
 * Item content that only passes movieDetails to NetflixMetaSection; both invoke arguments are
 * unused.
 */
private class NetflixMetaItem(private val movieDetails: MovieDetails) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        NetflixMetaSection(movieDetails = movieDetails)
    }
}
