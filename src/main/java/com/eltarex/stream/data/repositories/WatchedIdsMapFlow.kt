/*
 * Presents a watch-progress flow as a flow of watched-id sets: each collect call collects the
 * source again and maps every emission through WatchedIdsMapCollector.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.WatchProgressItemDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class WatchedIdsMapFlow(
    private val source: Flow<List<WatchProgressItemDto>>,
) : Flow<Set<Long>> {

    override suspend fun collect(
        collector: FlowCollector<Set<Long>>,
    ) = source.collect(
        WatchedIdsMapCollector(collector),
    )
}
