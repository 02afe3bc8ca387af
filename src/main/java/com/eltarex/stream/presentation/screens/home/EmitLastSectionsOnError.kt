/*
 * On a failure, emits the cached lastSections so the collector keeps showing the previous home
 * sections.
 */
package com.eltarex.stream.presentation.screens.home

import com.eltarex.stream.data.repositories.HomeSection

import kotlinx.coroutines.flow.FlowCollector

private suspend fun HomeScreeViewModel.emitLastSectionsOnError(
    collector: FlowCollector<List<HomeSection>>,
    e: Throwable
) {
    collector.emit(lastSections)
}
