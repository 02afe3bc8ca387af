/*
 * Caches the featured list on the view model as lastFeatured, replacing any earlier value.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.entities.Movie

private suspend fun HomeScreeViewModel.storeLastFeatured(list: List<Movie>) {
    lastFeatured = list
}
