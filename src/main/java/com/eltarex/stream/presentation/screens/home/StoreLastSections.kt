/*
 * Caches home sections in lastSections, the value that emitLastSections and its error variant
 * later re-emit.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

private suspend fun HomeScreeViewModel.storeLastSections(list: List<HomeSection>) {
    lastSections = list
}
