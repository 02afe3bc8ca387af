/*
 * Empties the repository's five cached lists on each collected emission, ignoring the string's
 * content.
 */
package com.eltarex.stream.data.repositories

import kotlinx.coroutines.flow.FlowCollector

class CacheResetCollector(private val repository: MovieRepositoryImpl) : FlowCollector<String> {
    /**
     * Any emitted value triggers the reset, whatever its text.
     */
    override suspend fun emit(value: String) {
        repository._continueWatchingCache.value = emptyList()
        repository._watchedCache.value          = emptyList()
        repository._favouritesCache.value       = emptyList()
        repository._hotReactionsCache.value     = emptyList()
        repository._likeReactionsCache.value    = emptyList()
    }
}
