/*
 * Launches a coroutine that reloads world trending into _top10 until the scope is cancelled.
 */
package com.eltarex.stream.presentation.screens.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal fun HomeScreeViewModel.refreshTrendingLoop(scope: CoroutineScope) {
    scope.launch {
        while (isActive) {
            try {
                // A failed load keeps the previous list, and the loop still waits the full
                // interval.
                _top10.value = repo.getWorldTrending()
            } catch (_: Throwable) {}
            // Refresh every 30 minutes.
            delay(30L * 60_000L)
        }
    }
}
