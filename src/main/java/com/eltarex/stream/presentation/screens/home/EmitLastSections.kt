/*
 * Re-emits the view model's cached lastSections, so collectors get the most recently stored home
 * sections.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

import kotlinx.coroutines.flow.FlowCollector

private suspend fun HomeScreeViewModel.emitLastSections(
    collector: FlowCollector<List<HomeSection>>
) {
    collector.emit(lastSections)
}
