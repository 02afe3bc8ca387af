/*
 * Fetches one page of cards of a given type from the repository's API while holding a semaphore
 * permit, so the number of permits caps how many page requests run at once.
 */
package com.eltarex.stream.data.repositories

import com.eltarex.stream.data.api.dto.VodCardDto
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class SemaphoreVodPageTask(
    private val semaphore: Semaphore,
    private val impl: MovieRepositoryImpl,
    private val type: String,
    private val page: Int,
    private val perPage: Int,
) {

    // A failed request yields an empty page.
    suspend fun execute():
        List<VodCardDto> =
        semaphore.withPermit {
            // A response whose data field is null also ends as an empty list.
            runCatching {
                impl.api.getListByType(
                    type = type,
                    page = page,
                    perPage = perPage,
                )
            }
                .getOrNull()
                ?.data
                .orEmpty()
        }
}
