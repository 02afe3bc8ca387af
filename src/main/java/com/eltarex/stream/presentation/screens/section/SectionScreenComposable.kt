/*
 * Holds all arguments for SectionScreen so the screen can later be drawn with a bare invoke().
 */
package com.eltarex.stream.presentation.screens.section

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.eltarex.stream.data.entities.Movie

class SectionScreenComposable(
    private val mood: SectionMood,
    private val title: String,
    private val movies: List<Movie>,
    private val continueWatching: List<Movie>,
    private val recentRow: List<Movie>,
    private val items: List<Movie>,
    private val onMovieClick: (Movie) -> Unit,
    private val onScroll: (Boolean) -> Unit,
    private val showAudioBadge: Boolean,
    private val loading: Boolean,
    private val modifier: Modifier,
) {
    /**
     * The eleven fields are passed by position, and four of them are List<Movie>. Reordering them
     * here or in SectionScreen would silently swap lists without a compile error.
     */
    @Composable
    operator fun invoke() = SectionScreen(mood, title, movies, continueWatching, recentRow, items, onMovieClick, onScroll, showAudioBadge, loading, modifier)
}
