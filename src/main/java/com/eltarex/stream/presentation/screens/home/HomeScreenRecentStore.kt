/*
 * Replaces lastRecent with the given list, which recentEmit then emits.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

suspend fun HomeScreeViewModel.recentStore(list: List<Movie>) {
    lastRecent = list
}
