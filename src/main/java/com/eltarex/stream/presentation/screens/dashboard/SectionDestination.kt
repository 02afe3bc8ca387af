/*
 * Shows the section screen as a navigation destination fixed to the "kids" slug, opening details
 * by movie id.
 */
package com.eltarex.stream.presentation.screens.dashboard

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.eltarex.stream.presentation.screens.section.SectionScreen

internal class SectionDestination(
    private val openMovieDetailsScreen: (String) -> Unit,
    private val onTopBarVisibilityChange: (Boolean) -> Unit,
    private val topBarVisible: Boolean
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SectionScreen(
            slug = "kids",
            onMovieClick = { movie ->
                openMovieDetailsScreen(movie.id)
            },
            onTopBarVisibilityChange = onTopBarVisibilityChange,
            topBarVisible = topBarVisible
        )
    }
}
