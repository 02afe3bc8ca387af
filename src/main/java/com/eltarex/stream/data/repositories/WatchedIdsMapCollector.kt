/*
 * Turns each emitted list of watch-progress items into the set of their vodItemId values, so a
 * repeated id appears once and an empty list emits an empty set.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedIdsMapCollector(
    private val collector: FlowCollector<Set<Long>>,
) : FlowCollector<List<WatchProgressItemDto>> {

    override suspend fun emit(
        value: List<WatchProgressItemDto>,
    ) = collector.emit(
        value
            .map { it.vodItemId }
            .toSet(),
    )
}
